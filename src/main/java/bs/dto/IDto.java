/*
 * Marker type for DTOs, adding nothing beyond ISimpleSerialize.
 */
package bs.dto;

import bs.comm.ISimpleSerialize;

public interface IDto extends ISimpleSerialize {
}
