/*
 * Base for GC tasks; construction runs the subclass hook, then registers the task with the shared
 * GCServer.
 */
package bs.comm;

public abstract class AbstractGCTask implements IGCTask {
	protected AbstractGCTask(){
		gcEnableAfterHere();
		GCServer.getInstance().regist(this);
	}
	protected abstract void gcEnableAfterHere();
}
