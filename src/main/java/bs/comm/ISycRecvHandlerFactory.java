/*
 * Creates a synchronous receive handler from a given BSSocket.
 */
package bs.comm;

import bs.socket.BSSocket;

public interface ISycRecvHandlerFactory {
	public ISyncRecvHandler createHandler(BSSocket bsSocket);
}
