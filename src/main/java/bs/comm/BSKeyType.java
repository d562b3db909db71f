/*
 * Fixed set of three key kinds, with UN_KNOW as the remaining constant.
 */
package bs.comm;

public enum BSKeyType {
	ID_CARD,
	YX_UID,
	UN_KNOW
}
