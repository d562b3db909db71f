/*
 * Runs the example monitor on a free port and talks to it through BSSocket and through raw
 * sockets. Replies must echo the key that was sent. A frame whose header arrives in two writes
 * must still be answered. A frame with an unparseable body must make the server close that
 * connection. New connections must be served afterwards.
 */
package bs.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Executors;

import org.junit.Test;

import bs.comm.Constant;
import bs.dto.PlayerActionDto;
import bs.dto.PlayerTimeAckDto;
import bs.dto.SocketMessageObject;
import bs.util.ByteUtil;
import test.SocketExample;

public class SocketExampleTest {

    /**
     * Sends a login for the key and returns the key from the acknowledgement, which the handler
     * copies from the request.
     */
    private static String ask(BSSocket client, String key) throws Exception {
        PlayerActionDto pad = new PlayerActionDto();
        pad.setKey(key);
        pad.setAction(Constant.ACTION_LOGIN);
        SocketMessageObject smo = new SocketMessageObject();
        smo.setMessage(pad);
        return ((PlayerTimeAckDto) client.sendForSync(smo).getMessage()).getKey();
    }

    @Test
    public void monitorAnswersAndSurvivesBadFrame() throws Exception {
        int port;
        // Binding to port 0 lets the system pick a free port. The port is released before the
        // monitor binds it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        BSSocketMonitor.getInstance().start(port, new SocketExample.TimeAckHandlerFactory(), Executors.newCachedThreadPool());

        BSSocket client = new BSSocket("127.0.0.1", port);
        assertEquals("a", ask(client, "a"));
        assertEquals("b", ask(client, "b"));
        client.close();

        try (Socket raw = new Socket("127.0.0.1", port)) {
            raw.setSoTimeout(5000);
            OutputStream os = raw.getOutputStream();
            byte[] body = new SocketMessageObject().serialize().toString().getBytes();
            // A frame is a length header followed by the serialized body. Sending the first two
            // header bytes, pausing, then the rest checks that the reader waits for the whole
            // header.
            byte[] head = ByteUtil.convertIntToByteArray(body.length);
            os.write(head, 0, 2);
            os.flush();
            Thread.sleep(300);
            os.write(head, 2, 2);
            os.write(body);
            os.flush();
            // Any byte rather than end of stream shows the server answered. The timeout turns a
            // hang into a failure instead of blocking forever.
            assertNotEquals(-1, raw.getInputStream().read());
        }

        try (Socket raw = new Socket("127.0.0.1", port)) {
            raw.setSoTimeout(5000);
            OutputStream os = raw.getOutputStream();
            // The header is correct, but the four-byte body is not a valid message. The handler's
            // loop ends, its finally block closes the socket, and read sees end of stream.
            os.write(ByteUtil.convertIntToByteArray(4));
            os.write("oops".getBytes());
            os.flush();
            assertEquals(-1, raw.getInputStream().read());
        }

        // A fresh client after the bad frame shows the failure stayed confined to that one
        // connection.
        BSSocket again = new BSSocket("127.0.0.1", port);
        assertEquals("c", ask(again, "c"));
        again.close();
    }
}
