/*
 * Base of the length-prefixed text format. It adds no fields, so subclasses that call super first
 * get an empty prefix from serialize and an unchanged position from deserialize. contextLength
 * measures the full serialized text, and nextNumberSplit is the shared scanner the subclasses use
 * to find where each field ends.
 */
package bs.dto;

/**
 * base dto; every dto is serialized as "length]content", where ']' separates fields.
 * 
 * how deserialize:
 * subclasses call super.serialize / super.deserialize first.
 *
 */
public class Dto implements IDto{
    
    /**
     * Returns the absolute index of the first NUMBER_SPLIT at or after pos, or -1 when none
     * remains or pos is past the end.
     */
    public static int nextNumberSplit(StringBuilder sb,int pos){
        for(int l = 0; l + pos < sb.length(); l++){
            if (sb.charAt(l + pos) == NUMBER_SPLIT){
                return pos+l;
            }
        }
        return -1;
    }

    @Override
    public int contextLength() {
        return this.serialize().length();
    }

    @Override
    public StringBuilder serialize(){
        return new StringBuilder();
    }
    @Override
    public int deserialize(StringBuilder sb, int pos) throws Exception{
        return pos;
    }
    
    /**
     * Round-trip check: serialize, parse into a fresh object, reserialize and compare; the base
     * form is empty both times.
     */
    private static boolean simpleSerializeTest(){
        Dto obj = new Dto();
        StringBuilder sb = obj.serialize();
        String objs = sb.toString();
        System.out.println(new StringBuilder().append("Ori: %").append(objs).append("%").toString());
        
        Dto objf = new Dto();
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
