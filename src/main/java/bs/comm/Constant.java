/*
 * Holds framework-wide settings. The port, the address, the logout and login thresholds and the
 * inner gc sleep time are read from properties when the class loads; the thresholds and the sleep
 * time are multiplied by 1000L into milliseconds. The strategy levels and action codes are fixed
 * values.
 */
package bs.comm;

import bs.util.PropertiesUtil;

/**
 * framework constant
 * 
 *
 */
public final class Constant {
    
    private Constant(){
        
    }
    
    public static final int    DEFAULT_PORT                 = PropertiesUtil            .getIntText (Constant.class, "Constant.DEFAULT_PORT");
    public static final String DEFAULT_IP                   = PropertiesUtil            .getText    (Constant.class, "Constant.DEFAULT_IP");
    public static final long   GC_LOGOUT_THRESHOLD          = PropertiesUtil            .getIntText (Constant.class, "Constant.GC_LOGOUT_THRESHOLD") * 1000L;
    public static final long   GC_LOGIN_THRESHOLD           = PropertiesUtil            .getIntText (Constant.class, "Constant.GC_LOGIN_THRESHOLD") * 1000L;
    
    /**
     * BSStratageDecider compares against levels 0 and 1 with a strict greater-than: 4 hours
     * (14,400,000 ms) yields HOUR_3, and exactly 5 hours still yields HOUR_3.
     */
    public static final long BS_LEVEL_0 = 1000 * 60 * 60 * 5;//ms, 5 hours
    public static final long BS_LEVEL_1 = 1000 * 60 * 60 * 3;//ms, 3 hours
    public static final long BS_LEVEL_2 = 1000 * 60 * 60 * 0;//ms, 0 hours
    
    public final static int ACTION_LOGIN = 1;
    public final static int ACTION_LOGOUT = 2;
    
    
    
    public static final long   INNER_GC_SLEEP_TIME          = PropertiesUtil            .getIntText (Constant.class, "Constant.INNER_GC_SLEEP_TIME") * 1000L;
    

}
