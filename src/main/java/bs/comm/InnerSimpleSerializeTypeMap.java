package bs.comm;

import bs.dto.ListDto;
import bs.dto.PlayerActionDto;
import bs.dto.PlayerTimeAckDto;
import bs.dto.ResetDto;
import bs.dto.SocketMessageObject;

/**
 * Assigns wire class ids 1, 2, 3, 4, 5 in registration order; reordering or inserting entries changes
 * ids on the wire for both ends.
 */
final class InnerSimpleSerializeTypeMap {
    
    private static int id = 0;
    
    static{
        reg(SocketMessageObject.class);
        reg(PlayerActionDto.class);
        reg(PlayerTimeAckDto.class);
        reg(ListDto.class);
        reg(ResetDto.class);
        
    }
    
    private static synchronized void reg(Class<?> type){
        // Types not implementing ISimpleSerialize are skipped and get no id.
        if (!ISimpleSerialize.class.isAssignableFrom(type)) return;
        int key = ++id;
        ISimpleSerialize.CLASS_MAP    .put(type, key);
        ISimpleSerialize.CLASS_MAP_REV.put(key , type);
    }

}
