/*
 * Runs registered IGCTask objects on one daemon thread. The singleton's constructor starts the
 * thread, which loops forever, sleeping INNER_GC_SLEEP_TIME and then calling gc() on every
 * registered task in order. Registration and each pass lock the same server, so a task added
 * mid-pass waits for that pass to end.
 */
package bs.comm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * outer gc server
 * all registered gc tasks are run by this 1 thread
 */
class GCServer {
    
    private static final Log logger = LogFactory.getLog(GCServer.class);
    
    /**
     * Declared before instance, so it is already set when the constructor starts the thread that
     * reads it.
     */
    private static long SLEEP_TIME = Constant.INNER_GC_SLEEP_TIME;
    
    private GCServer(){ 
        gcThread.start();
    }

    private static GCServer instance = new GCServer();
    
    protected static GCServer getInstance(){
        return instance;
    }
    
    private List<IGCTask> taskList = Collections.synchronizedList(new ArrayList<IGCTask>());
    
    class GCThread extends Thread{
        
        public GCThread(){
            this.setName(new StringBuilder("BSGCServer@").append(super.getName()).toString());
            this.setDaemon(true);
        }

        @Override
        public void run() {
            // An interrupted sleep is logged and the pass runs early; any other failure is logged
            // and the loop continues.
            try{
                for(;;){
                    try{
                        try {
                            Thread.sleep(SLEEP_TIME);
                        } catch (InterruptedException e) {
                            logger.error(e.getMessage(), e);
                        }
                        GCServer.this.work();
                    }catch(Throwable e){
                        logger.error(e.getMessage(), e);
                    }
                }
            }catch(Throwable e2){
                logger.fatal(e2.getMessage(), e2);
            }
        }
    }
    
    private GCThread gcThread = new GCThread();
    
    protected synchronized void regist(IGCTask task){
        if (!taskList.contains(task)){
            taskList.add(task);
        }
    }
    
    private synchronized void work(){
        if (logger.isDebugEnabled()){
            logger.debug(new StringBuilder("execute gc once, ").append(taskList.size()).append(" task(s)...").toString());
        }
        // An Exception from one task is logged and later tasks still run; an Error ends this pass
        // early.
        for(IGCTask task : taskList){
            try{
                task.gc();
            }catch(Exception e){
                logger.error(e.getMessage(), e);
            }
        }
    }

}
