/*
 * Contract for objects that serialize to a StringBuilder and deserialize from one at a given
 * offset, returning an int; the two shared maps link classes and integer codes in both directions.
 */
package bs.comm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface ISimpleSerialize {
	public static final char NUMBER_SPLIT = ']';
	public static final Map<Integer, Class<?>> CLASS_MAP_REV = new ConcurrentHashMap<Integer, Class<?>>();
	public static final Map<Class<?>, Integer> CLASS_MAP = new ConcurrentHashMap<Class<?>, Integer>();
	
	/**
	 * Built when the interface initializes, so one InnerSimpleSerializeTypeMap is created then.
	 */
	@SuppressWarnings("unused")
	public static final InnerSimpleSerializeTypeMap dummyTypeMap = new InnerSimpleSerializeTypeMap();
	
	public int contextLength() throws RuntimeException;
	public abstract StringBuilder serialize();
	public abstract int deserialize(StringBuilder in, int offset) throws Exception;
}
