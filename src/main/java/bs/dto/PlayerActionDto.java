/*
 * Carries a player key and an integer action code. serialize writes the key as its length, a
 * separator and its raw characters, or a lone separator for null. It then writes the action and a
 * separator, and prefixes the body length. deserialize reads the same fields in the same order and
 * returns the position just past them.
 */
package bs.dto;

import bs.comm.Constant;

public class PlayerActionDto extends Dto{
    private String key;
    private int action;
    
    
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
    
    @Override
    public int contextLength() {
        return this.serialize().length();
    }
    
    @Override
    public StringBuilder serialize(){
        StringBuilder sb = new StringBuilder();
        sb.append(super.serialize());
        // Null and empty differ: null writes only the separator, while "" writes 0 then the
        // separator. Key abc with action 1 gives the body 3Sabc1S (S being NUMBER_SPLIT), which is
        // 7 chars, so the output is 7S3Sabc1S.
        if (key == null){
            sb.append(NUMBER_SPLIT);
        } else {
            sb.append(key.length()).append(NUMBER_SPLIT);
            sb.append(key);
        }
        sb.append(action).append(NUMBER_SPLIT);
        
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
        if (curP + contextLen > sb.length()) { throw new RuntimeException("stringbuilder size too low!!");}
        
        curP = super.deserialize(sb, curP);
        
        nextP = nextNumberSplit(sb, curP);
        if (nextP == curP){
            key = null;
            curP = nextP + 1;
        } else {
            int slen = Integer.valueOf(sb.substring(curP, nextP));
            curP = nextP + 1;
            // The length prefix lets the key contain separator characters. This bound keeps
            // substring within the buffer, and a length of 0 restores an empty string.
            if (slen < 0 || slen > sb.length() - curP) { throw new RuntimeException("deserialize meet bad string length!!");}
            nextP = curP + slen - 1;
            key = sb.substring(curP, nextP + 1);
            curP = nextP + 1;
        }
        
        nextP = nextNumberSplit(sb, curP);
        // With no separator left, nextNumberSplit returns -1 and substring throws; a non-numeric
        // action throws NumberFormatException.
        action = Integer.valueOf(sb.substring(curP, nextP));
        curP = nextP + 1;
        
        return curP;
    }
    
    
    /**
     * Round-trips a login action with a 13-character key and compares the two serialized texts.
     */
    private static boolean simpleSerializeTest(){
        PlayerActionDto obj = new PlayerActionDto();
        obj.setAction(Constant.ACTION_LOGIN);
        obj.setKey("1234567890abc");
        StringBuilder sb = obj.serialize();
        String objs = sb.toString();
        System.out.println(new StringBuilder().append("Ori: %").append(objs).append("%").toString());
        
        PlayerActionDto objf = new PlayerActionDto();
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
