/*
 * Fixed set of three strategy constants: NORMAL and two HOUR variants.
 */
package bs.comm;

public enum BSStratage {
	NORMAL,
	HOUR_3,
	HOUR_5,
}
