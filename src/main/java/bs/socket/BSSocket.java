/*
 * Sends and receives length-prefixed frames over one TCP socket: a 4-byte little-endian length
 * from ByteUtil, then that many payload bytes. Both constructors finish with init, which caches
 * the streams the frame helpers share. sendForSync (client) and recvForSync (server) each trade
 * one request frame for one reply frame holding a serialized SocketMessageObject.
 */
package bs.socket;

import bs.comm.ISyncRecvHandler;
import bs.dto.SocketMessageObject;
import bs.util.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BSSocket {
	
	private final static int SIZE = 4096;

	private final static Log logger = LogFactory.getLog(BSSocket.class);
	
	private Socket socket;

	private OutputStream os = null;
	private InputStream is = null;

	private final static int SO_TIMEOUT = 5000;
	private final static int CO_TIMEOUT = 2000;

	/**
	 * Must run before any send or receive, since both frame helpers use the cached os and is.
	 */
	private void init() {

		try {
			// 5s 
			socket.setSoTimeout(SO_TIMEOUT);
		} catch (SocketException e) {
			logger.error(e.getMessage(), e);
		}
		try {
			os = socket.getOutputStream();
			is = socket.getInputStream();
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}

	}
	
	/**
	 * The length header goes out first; e.g. a 300-byte payload is preceded by bytes 2C 01 00 00.
	 */
	private void sendByteArray(byte[] b) throws IOException {
		int len = b.length;
		
		byte[] lenb = ByteUtil.convertIntToByteArray(len);
		os.write(lenb,0,4);
		os.flush();
		
		os.write(b, 0, len);
		os.flush();
	}
	
	private byte[] recvByteArray() throws IOException {
		byte[] lenb = new byte[4];
		// readNBytes blocks until all four header bytes arrive or the stream ends, so a short
		// count means the peer closed mid-header.
		int sl = is.readNBytes(lenb, 0, 4);
		if(sl != 4)
			throw new IOException("Read byte arry length fail.");
		int len = ByteUtil.convertByteArrayToInt(lenb);
		if(len < 0)
			throw new IOException("Invalid byte array length: " + len);
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(len, SIZE));
		byte[] buf = new byte[SIZE];
		int pos = 0;
		// The body is read in requests of at most SIZE bytes until len is reached; for len 10000
		// that takes at least three reads, the last asking for 1808.
		while(pos < len){
			sl = is.read(buf, 0, Math.min(SIZE, len - pos));
			if(sl < 0)
				throw new IOException("Stream ended before byte array was fully read.");
			bos.write(buf, 0, sl);
			pos += sl;
		}

		
		return bos.toByteArray();
	}

	

	protected BSSocket(Socket inso) {

		this.socket = inso;
		this.init();

	}

	public BSSocket(String ip, int port) throws UnknownHostException,
			IOException {

		socket = new Socket();
		SocketAddress sa = new InetSocketAddress(ip, port);
		// 2s
		socket.connect(sa, CO_TIMEOUT);			

		this.init();
	}

	
	/**
	 * 客户端发送, 并同步等待服务端应答
	 * @param smo
	 * @return
	 * @throws Exception
	 */
	public SocketMessageObject sendForSync(SocketMessageObject smo) throws Exception {

		
		// Uses the platform default charset here and when decoding the reply, so both ends must
		// share it.
		byte[] out = smo.serialize().toString().getBytes();
		if(logger.isDebugEnabled())
			logger.debug("so out : " + new String(out));
		
		sendByteArray(out);// send
		
			
		// Blocks for one reply frame; a reply slower than SO_TIMEOUT surfaces as an IOException.
		byte[] b = recvByteArray();// recv
		
		String in = new String(b);
		if(logger.isDebugEnabled())
			logger.debug("so in : " + in);// recv
		StringBuilder sb = new StringBuilder(in);
		
		SocketMessageObject retsmo = new SocketMessageObject();
		retsmo.deserialize(sb, 0);
			
		return retsmo;

	}
	
	/**
	 * 服务端接收
	 * @param srh 服务端接收处理
	 * @throws Exception
	 */
	public void recvForSync(ISyncRecvHandler srh) throws Exception { 
		
		
		SocketMessageObject smo = null;
		// The handler hears of any read or parse failure before it is rethrown, and process is
		// then never reached.
		try {
			
			byte[] b = recvByteArray();
			
			String in = new String(b);
			if(logger.isDebugEnabled())
				logger.debug("so in : " + in);
			StringBuilder sb = new StringBuilder(in);// recv

			smo = new SocketMessageObject();
			smo.deserialize(sb, 0);
		
		} catch (Exception e) {
			
			smo = null;
			srh.handleRecvException(e); 
			throw e;
			
		}
			
		// Exceptions from process propagate without any handler callback.
		SocketMessageObject retsmo = srh.process(smo);
		
		try {
			
			sendByteArray(retsmo.serialize().toString().getBytes());			
			
		} catch (IOException e) {
			
			srh.handleSendException(e);
			throw e;
			
		}
	} 

	
	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
	}



}
