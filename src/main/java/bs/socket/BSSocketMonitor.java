/*
 * Singleton TCP server: start binds a ServerSocket on the given port and launches one MThread that
 * loops in work accepting connections. Each accepted socket is wrapped in a BSSocket and handed to
 * a handler from the factory, which runs on the supplied executor, so the accept thread never
 * processes requests itself.
 */
package bs.socket;

import bs.comm.ISycRecvHandlerFactory;
import bs.comm.ISyncRecvHandler;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class BSSocketMonitor {

	private final static Log logger = LogFactory.getLog(BSSocketMonitor.class);
	
	private BSSocketMonitor() {

	}

	private static BSSocketMonitor instance = new BSSocketMonitor();

	public static BSSocketMonitor getInstance() {

		return instance;

	}

	private int port;
	private MThread mThread = null;
	private ServerSocket serverSocket = null;
	private ISycRecvHandlerFactory factory = null;
 
	private ExecutorService executor = null;
	private boolean isrun = true;
	
	class MThread extends Thread {

		MThread() {

			this.setName("BSMonitor@" + this.getName());

		}

		@Override
		public void run() {

			work();

		}

	}

	
	public void start(int port,ISycRecvHandlerFactory factory,ExecutorService executor) throws IOException {

		// A second call is ignored, keeping the first port, factory and executor.
		if (mThread != null)
			return;
		
		this.factory = factory;
		
		this.port = port;

		serverSocket = new ServerSocket(this.port);

		this.executor = executor;
		
		mThread = new MThread();
		mThread.start();

	}

	private void work() {

		while (isrun) {
			try {
				
				Socket socket = serverSocket.accept();
				logger.info("In socket from " + socket);
				
				BSSocket bsso = new BSSocket(socket);
				
				
				try {
					ISyncRecvHandler handler = factory.createHandler(bsso);
					executor.submit(handler);
				} catch (RuntimeException e) {
					bsso.close();
					throw e;
				}
				
				
			} catch (IOException e) {

				logger.error(e.getMessage(), e);
			}catch(Throwable e){
				logger.fatal(e.getMessage(), e);
			}
		}

	}

}
