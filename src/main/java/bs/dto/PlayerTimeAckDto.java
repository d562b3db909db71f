/*
 * Carries a player key and a long time value, in the same layout as PlayerActionDto. The key is
 * written as its length, a separator and its characters, or a lone separator when null. Then come
 * the time and a separator, all behind a body-length prefix. deserialize mirrors this order and
 * returns the position after the time field.
 */
package bs.dto;

public class PlayerTimeAckDto extends Dto{
    private String key;
    private long time;
    
    
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int contextLength() {
        return this.serialize().length();
    }
    
    @Override
    public StringBuilder serialize(){
        StringBuilder sb = new StringBuilder();
        sb.append(super.serialize());
        if (key == null){
            sb.append(NUMBER_SPLIT);
        } else {
            sb.append(key.length()).append(NUMBER_SPLIT);
            sb.append(key);
        }
        // The time is written in decimal. With S as NUMBER_SPLIT, key ab with time 1500 gives the
        // body 2Sab1500S, which is 9 chars, so the output is 9S2Sab1500S.
        sb.append(time).append(NUMBER_SPLIT);
        
        int objectLength = sb.length();
        return new StringBuilder().append(objectLength).append(NUMBER_SPLIT).append(sb);
    }
    
    @Override
    public int deserialize(StringBuilder sb, int pos) throws Exception{
        int curP = pos;
        int nextP = nextNumberSplit(sb, curP);
        if (nextP == -1) { throw new RuntimeException("deserialize meet unknow length!!");}
        int contextLen = Integer.valueOf(sb.substring(curP, nextP));
        curP = nextP + 1;
        // Only ensures the buffer is at least as long as declared; parsing then follows
        // separators.
        if (curP + contextLen > sb.length()) { throw new RuntimeException("stringbuilder size too low!!");}
        
        curP = super.deserialize(sb, curP);
        
        nextP = nextNumberSplit(sb, curP);
        if (nextP == curP){
            key = null;
            curP = nextP + 1;
        } else {
            // A separator at curP means null. Otherwise the number is the key length, checked
            // against the remaining buffer so substring stays in range.
            int slen = Integer.valueOf(sb.substring(curP, nextP));
            curP = nextP + 1;
            if (slen < 0 || slen > sb.length() - curP) { throw new RuntimeException("deserialize meet bad string length!!");}
            nextP = curP + slen - 1;
            key = sb.substring(curP, nextP + 1);
            curP = nextP + 1;
        }
        
        nextP = nextNumberSplit(sb, curP);
        // Long.valueOf keeps values beyond int range; a missing separator or non-numeric text
        // throws.
        time = Long.valueOf(sb.substring(curP, nextP));
        curP = nextP + 1;
        
        return curP;
    }
    
    
    /**
     * Round-trips the current clock time with a 13-character key, comparing the serialized texts.
     */
    private static boolean simpleSerializeTest(){
        PlayerTimeAckDto obj = new PlayerTimeAckDto();
        obj.setTime(System.currentTimeMillis());
        obj.setKey("1234567890abc");
        StringBuilder sb = obj.serialize();
        String objs = sb.toString();
        System.out.println(new StringBuilder().append("Ori: %").append(objs).append("%").toString());
        
        PlayerTimeAckDto objf = new PlayerTimeAckDto();
        try {
            objf.deserialize(sb, 0);
        } catch (Exception e) {
            System.out.println("Deserialize exception!!!");
            e.printStackTrace();
            return false;
        }
        
        String objfs = objf.serialize().toString();
        System.out.println(new StringBuilder().append("Tsd: %").append(objfs).append("%").toString());
        
        if (objs.equals(objfs)){
            return true;
        } else {
            System.out.println("Deserialize wrong");
            return false;
        }
    }
    
    
    
    public static void main(String[] args){
        System.out.println(simpleSerializeTest());
    }
}
