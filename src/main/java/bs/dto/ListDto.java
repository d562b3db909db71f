/*
 * Carries a list of mixed Dto subclasses. Each element is written as its registered class id, a
 * separator, then the element's own length-prefixed text. This lets deserialize look up the class,
 * create it by its no-arg constructor and let it consume its own characters. A null list and an
 * empty list have distinct encodings, and both survive a round trip.
 */
package bs.dto;

import java.util.ArrayList;

import bs.comm.Constant;

public class ListDto extends Dto{
    private ArrayList<Dto> list;

    public ArrayList<Dto> list() {
        return list;    }

    public void put(ArrayList<Dto> list) {
        this.list = list;
    }
    @Override
    public int contextLength() {
        return this.serialize().length();
    }
    
    @Override
    public StringBuilder serialize(){
        StringBuilder sb = new StringBuilder();
        sb.append(super.serialize());
        // Null writes only a separator; an empty list writes 0 and a separator. With S for
        // NUMBER_SPLIT, one PlayerActionDto (id 2, key ab, action 1) gives the body 1S2S6S2Sab1S,
        // which is 12 chars, so the result is 12S1S2S6S2Sab1S.
        if(list != null){
            sb.append(list.size()).append(NUMBER_SPLIT);
            for(int i = 0; i < list.size(); i++){
                // A class missing from CLASS_MAP is appended as the text null, which deserialize
                // later rejects with NumberFormatException.
                sb.append(CLASS_MAP.get(list.get(i).getClass())).append(NUMBER_SPLIT);
                sb.append(list.get(i).serialize());
            }
        } else {
            
            sb.append(NUMBER_SPLIT);
        }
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
        // The declared length is only checked against the buffer end; fields are then read by
        // their own separators.
        if (curP + contextLen > sb.length()) { throw new RuntimeException("stringbuilder size too low!!");}
        
        curP = super.deserialize(sb, curP);
        
        nextP = nextNumberSplit(sb, curP);
        // A separator right at curP is the null marker written by serialize.
        if (nextP == curP){
            list = null;
            curP = nextP + 1;
        } else {
            int slen = Integer.valueOf(sb.substring(curP, nextP));
            curP = nextP + 1;
            // Bounds the element count by the remaining characters, so an impossible count fails
            // here rather than partway through the loop.
            if (slen < 0 || slen > sb.length() - curP) { throw new RuntimeException("deserialize meet bad list size!!");}
            
            list = new ArrayList<Dto>();
            
            for(int i = 0; i < slen; i++){
                nextP = nextNumberSplit(sb, curP);
                if (nextP == -1) { throw new RuntimeException("deserialize meet unknow class id!!");}
                int classId = Integer.valueOf(sb.substring(curP, nextP));
                curP = nextP + 1;
                Class<?> clazz = CLASS_MAP_REV.get(classId);
                // Only registered Dto types are instantiated. newInstance needs an accessible
                // no-arg constructor, and the element's deserialize returns the position where the
                // next class id starts.
                if (clazz == null || !Dto.class.isAssignableFrom(clazz)) { throw new RuntimeException("deserialize meet unknow class id!!");}
                Dto dto = Dto.class.cast(clazz.newInstance());
                curP = dto.deserialize(sb, curP);
                list.add(dto);
            }
        }
        
        return curP;
    }
    
    
    private static boolean simpleSerializeTest(){
        ListDto obj = new ListDto();
        ArrayList<Dto> l = new ArrayList<Dto>();
        PlayerActionDto p = new PlayerActionDto();
        p.setAction(Constant.ACTION_LOGIN);
        p.setKey("1234567890abc");
        l.add(p);
        obj.put(l);
        StringBuilder sb = obj.serialize();
        String objs = sb.toString();
        System.out.println(new StringBuilder().append("Ori: %").append(objs).append("%").toString());
        
        ListDto objf = new ListDto();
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
