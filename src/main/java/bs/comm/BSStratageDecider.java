package bs.comm;

/**
 * inner service
 *
 */
public final class BSStratageDecider {
    

    private BSStratageDecider(){ 
       
    }
    
    private static BSStratageDecider instance = new BSStratageDecider();
    
    public static BSStratageDecider getInstance(){
        return instance;
    }

    /**
     * decide which bs strategy to use by the given time (ms).
     */
    public BSStratage decide(String key, BSKeyType ktype, long time) {
        // Thresholds are checked largest first, so any time over the five-hour level maps to
        // HOUR_5 before the three-hour test; equal to a level falls to the lower strategy.
        if (time > Constant.BS_LEVEL_0){
            return BSStratage.HOUR_5;
        } else if (time > Constant.BS_LEVEL_1){
            return BSStratage.HOUR_3;
        }else{
            return BSStratage.NORMAL;
        }
    }

}
