/*
 * Wraps one message for sending: an instance counter id, a string id from TomcatIdUtil, and an
 * optional nested ISimpleSerialize payload. serialize writes oid, then mid as its length plus
 * characters, then the payload's class id and its own length-prefixed text, all behind a
 * body-length prefix. deserialize reads them back, creating the payload from CLASS_MAP_REV by its
 * no-arg constructor.
 */
package bs.dto;

import bs.comm.Constant;
import bs.comm.ISimpleSerialize;
import bs.util.TomcatIdUtil;

public class SocketMessageObject extends Dto implements IDto{
    
    /**
     * Shared by all instances. The synchronized increment hands each construction the next value
     * counting up from 0. This includes objects later filled by deserialize, whose oid is then
     * overwritten.
     */
    private static int initId = 0;
    private static synchronized int nextId(){
        return initId++;
    }
    private int      oid;
    private String   mid;
    private ISimpleSerialize message;
    
    public SocketMessageObject(){
        this.oid = nextId();
        this.mid = TomcatIdUtil.getId();
    }
    
    
    public int      getOid()                                   { return oid; }
    public String   getMid()                                   { return mid; }
    public ISimpleSerialize getMessage()                            { return message; }
    public void  setMessage(ISimpleSerialize messageObject) { this.message = messageObject; }
    
    public int contextLength(){
        return this.serialize().length();
    }
    
    @Override
    public StringBuilder serialize(){
        StringBuilder sb = new StringBuilder();
        sb.append(super.serialize());
        sb.append(oid).append(NUMBER_SPLIT);
        if (mid == null){
            sb.append(NUMBER_SPLIT);
        } else {
            sb.append(mid.length()).append(NUMBER_SPLIT);
            sb.append(mid);
        }
        // A null payload writes only a separator. With S as NUMBER_SPLIT, oid 0, mid x and a
        // PlayerActionDto (id 2) whose text is 7S3Sabc1S give the body 0S1Sx2S7S3Sabc1S. That body
        // is 16 chars, so the output is 16S0S1Sx2S7S3Sabc1S.
        if (message == null){
            sb.append(NUMBER_SPLIT);
        } else {
            sb.append(CLASS_MAP.get(message.getClass())).append(NUMBER_SPLIT);
            sb.append(message.serialize());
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
        if (curP + contextLen > sb.length()) { throw new RuntimeException("stringbuilder size too low!!");}
        
        curP = super.deserialize(sb, curP);
        
        nextP = nextNumberSplit(sb, curP);
        // oid has no null marker; a missing separator here makes substring throw.
        oid = Integer.valueOf(sb.substring(curP, nextP));
        curP = nextP + 1;
        
        nextP = nextNumberSplit(sb, curP);
        if (nextP == curP){
            mid = null;
            curP = nextP + 1;
        } else {
            int slen = Integer.valueOf(sb.substring(curP, nextP));
            curP = nextP + 1;
            // Bounding the mid length by the remaining text keeps substring in range; a length of
            // 0 restores an empty string.
            if (slen < 0 || slen > sb.length() - curP) { throw new RuntimeException("deserialize meet bad string length!!");}
            nextP = curP + slen - 1;
            mid = sb.substring(curP, nextP + 1);
            curP = nextP + 1;
        }
        
        nextP = nextNumberSplit(sb, curP);
        if (nextP == curP){
            message = null;
            curP = nextP + 1;
        } else {
            int classId = Integer.valueOf(sb.substring(curP, nextP));
            curP = nextP + 1;
            Class<?> clazz = CLASS_MAP_REV.get(classId);
            // Rejects ids not in CLASS_MAP_REV; a SocketMessageObject payload is parsed
            // recursively by this same method.
            if (clazz == null || !ISimpleSerialize.class.isAssignableFrom(clazz)) { throw new RuntimeException("deserialize meet unknow class id!!");}
            
            message = ISimpleSerialize.class.cast(clazz.newInstance());
            
            // The payload's deserialize returns the position after its own fields, which becomes
            // this object's return value.
            curP = message.deserialize(sb, curP);
        }
        
        return curP;
    }
    
    private static boolean simpleSerializeTest(){
        SocketMessageObject obj = new SocketMessageObject();
        PlayerActionDto pad = new PlayerActionDto();
        pad.setKey("abcdefg");
        pad.setAction(Constant.ACTION_LOGIN);
        obj.setMessage(pad);
        StringBuilder sb = obj.serialize();
        String objs = sb.toString();
        System.out.println(new StringBuilder().append("Ori: %").append(objs).append("%").toString());
        
        // The fresh object takes its own oid and mid from the constructor, but deserialize
        // overwrites both, so the texts still match.
        SocketMessageObject objf = new SocketMessageObject();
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
