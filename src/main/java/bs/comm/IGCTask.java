/*
 * Contract for a task whose boolean gc step may throw any exception.
 */
package bs.comm;

public interface IGCTask {
	public boolean gc() throws Exception;
}
