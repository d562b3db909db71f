/*
 * A message with no fields of its own. serialize emits only the body length and a separator, and
 * deserialize consumes that prefix and returns the position after it. The type therefore carries
 * meaning only through its class id.
 */
package bs.dto;

public class ResetDto extends Dto{
    
    @Override
    public int contextLength() {
        return this.serialize().length();
    }
    
    @Override
    public StringBuilder serialize(){
        StringBuilder sb = new StringBuilder();
        sb.append(super.serialize());
        
        // The body is empty, so objectLength is 0 and the output is 0 followed by NUMBER_SPLIT,
        // two characters in all.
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
        // With a zero length this check passes whenever the prefix was found; a missing separator
        // or a non-numeric prefix throws first.
        if (curP + contextLen > sb.length()) { throw new RuntimeException("stringbuilder size too low!!");}
        
        curP = super.deserialize(sb, curP);
        
        return curP;
    }
    
    
    /**
     * Round-trips an empty reset and compares the two-character texts.
     */
    private static boolean simpleSerializeTest(){
        ResetDto obj = new ResetDto();
        StringBuilder sb = obj.serialize();
        String objs = sb.toString();
        System.out.println(new StringBuilder().append("Ori: %").append(objs).append("%").toString());
        
        ResetDto objf = new ResetDto();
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
