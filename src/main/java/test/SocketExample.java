/*
 * Starts a server monitor on the default port with handlers that answer each player action with
 * its key and the current time. The same process then acts as a client: it sends a login and then
 * a logout and prints each reply. The factory builds one handler for each BSSocket it is given.
 * That handler keeps receiving until the connection fails, answering each message through process.
 */
package test;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import bs.comm.Constant;
import bs.comm.ISycRecvHandlerFactory;
import bs.comm.ISyncRecvHandler;
import bs.dto.PlayerActionDto;
import bs.dto.PlayerTimeAckDto;
import bs.dto.SocketMessageObject;
import bs.socket.BSSocket;
import bs.socket.BSSocketMonitor;

/**
 * Runs both ends of the synchronous request/reply: a monitor whose handlers answer each
 * PlayerActionDto with a PlayerTimeAckDto, and a client that sends a login and a logout.
 */
public class SocketExample {

	private final static Log logger = LogFactory.getLog(SocketExample.class);

	public static class TimeAckHandlerFactory implements ISycRecvHandlerFactory {

		public ISyncRecvHandler createHandler(final BSSocket bsSocket) {

			return new ISyncRecvHandler() {

				public void run() {
					try {
						// The loop exits only when recvForSync throws. The handler passes itself
						// as the receiver of each message.
						for (;;) {
							bsSocket.recvForSync(this);
						}
					} catch (Exception e) {
						// connection failed or closed by the peer
					} finally {
						// Closing in finally releases the connection however the loop ends.
						bsSocket.close();
					}
				}

				public SocketMessageObject process(SocketMessageObject obj) throws Exception {
					// A message of any other type is answered with an empty SocketMessageObject
					// rather than null.
					SocketMessageObject ret = new SocketMessageObject();
					if (obj.getMessage() instanceof PlayerActionDto) {
						PlayerTimeAckDto ack = new PlayerTimeAckDto();
						// Echoing the key lets the caller match the acknowledgement to its
						// request.
						ack.setKey(((PlayerActionDto) obj.getMessage()).getKey());
						ack.setTime(System.currentTimeMillis());
						ret.setMessage(ack);
					}
					return ret;
				}

				public void handleRecvException(Exception e) throws Exception {
					logger.info("recv failed: " + e);
				}

				public void handleSendException(Exception e) throws Exception {
					logger.error("send failed: " + e, e);
				}
			};

		}

	}

	private static PlayerActionDto action(String key, int action) {
		PlayerActionDto pad = new PlayerActionDto();
		pad.setKey(key);
		pad.setAction(action);
		return pad;
	}

	public static void main(String[] args) throws Exception {
		ExecutorService executor = Executors.newCachedThreadPool();
		// The singleton monitor is started before the client connects. The cached pool creates
		// threads as they are needed.
		BSSocketMonitor.getInstance().start(Constant.DEFAULT_PORT, new TimeAckHandlerFactory(), executor);

		BSSocket client = new BSSocket(Constant.DEFAULT_IP, Constant.DEFAULT_PORT);
		int[] actions = { Constant.ACTION_LOGIN, Constant.ACTION_LOGOUT };
		for (int action : actions) {
			SocketMessageObject smo = new SocketMessageObject();
			smo.setMessage(action("player-1", action));
			SocketMessageObject reply = client.sendForSync(smo);
			// The cast holds because the handler answers every PlayerActionDto with a
			// PlayerTimeAckDto.
			PlayerTimeAckDto ack = (PlayerTimeAckDto) reply.getMessage();
			System.out.println(new StringBuilder().append("action ").append(action).append(" reply: key=")
					.append(ack.getKey()).append(" time=").append(ack.getTime()).toString());
		}
		client.close();

		// Exits explicitly because the monitor and the pool's non-daemon threads would otherwise
		// keep the JVM running.
		System.exit(0);
	}
}
