/*
 * Runnable handler that turns one SocketMessageObject into another, with separate hooks for
 * receive and send failures.
 */
package bs.comm;

import bs.dto.SocketMessageObject;

public interface ISyncRecvHandler extends Runnable {
	public SocketMessageObject process(SocketMessageObject obj) throws Exception;
	public void handleRecvException(Exception e) throws Exception;
	public void handleSendException(Exception e) throws Exception;
}
