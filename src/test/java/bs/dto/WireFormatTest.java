/*
 * Sends each message type through the text wire format and back. Deserializing must consume
 * exactly the serialized text, and serializing the copy must reproduce it character for character.
 * Null and empty keys must stay distinct. Malformed input must raise an exception rather than
 * produce an object.
 */
package bs.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import org.junit.Test;

import bs.comm.Constant;
import bs.comm.ISimpleSerialize;

public class WireFormatTest {

    private static PlayerActionDto action(String key) {
        PlayerActionDto pad = new PlayerActionDto();
        pad.setKey(key);
        pad.setAction(Constant.ACTION_LOGOUT);
        return pad;
    }

    private static SocketMessageObject roundTrip(ISimpleSerialize message) throws Exception {
        SocketMessageObject smo = new SocketMessageObject();
        smo.setMessage(message);
        String text = smo.serialize().toString();
        SocketMessageObject back = new SocketMessageObject();
        // deserialize returns the position after the last character it read. Starting from 0, that
        // position must equal the full length, so nothing is left unread.
        assertEquals(text.length(), back.deserialize(new StringBuilder(text), 0));
        // Serializing the copy again must give identical text, which catches any field lost or
        // altered on the way back.
        assertEquals(text, back.serialize().toString());
        return back;
    }

    @Test
    public void messageCarryingEachDtoRoundTrips() throws Exception {
        PlayerTimeAckDto ack = new PlayerTimeAckDto();
        ack.setKey("k1");
        ack.setTime(System.currentTimeMillis());
        // The list mixes three DTO types, so the round trip shows whether each element keeps its
        // own class; the third element is checked below.
        ArrayList<Dto> items = new ArrayList<Dto>();
        items.add(action("k2"));
        items.add(ack);
        items.add(new ResetDto());
        ListDto list = new ListDto();
        list.put(items);

        assertEquals("k1", ((PlayerActionDto) roundTrip(action("k1")).getMessage()).getKey());
        assertEquals(ack.getTime(), ((PlayerTimeAckDto) roundTrip(ack).getMessage()).getTime());
        assertEquals(ResetDto.class, roundTrip(new ResetDto()).getMessage().getClass());
        ListDto listBack = (ListDto) roundTrip(list).getMessage();
        assertEquals(3, listBack.list().size());
        assertEquals(ResetDto.class, listBack.list().get(2).getClass());
    }

    @Test
    public void nullKeyAndEmptyKeyStayApart() throws Exception {
        // A null key and an empty key must decode differently, so the format has to encode absence
        // separately from zero length.
        assertNull(((PlayerActionDto) roundTrip(action(null)).getMessage()).getKey());
        assertEquals("", ((PlayerActionDto) roundTrip(action("")).getMessage()).getKey());
    }

    /**
     * Passes only if deserialize throws, and any exception type counts. Returning normally fails
     * the test and reports the offending text.
     */
    private static void assertRefused(ISimpleSerialize target, String text) {
        try {
            target.deserialize(new StringBuilder(text), 0);
            fail("accepted " + text);
        } catch (Exception expected) {
        }
    }

    @Test
    public void malformedTextIsRefused() {
        // None of these texts is a valid encoding for its target, whether for a bare DTO, a
        // message wrapper or a list.
        assertRefused(new PlayerActionDto(), "99]2]ab1]");
        assertRefused(new PlayerActionDto(), "6]9]ab1]");
        assertRefused(new SocketMessageObject(), "10]0]1]x99]6]");
        assertRefused(new ListDto(), "4]1]99]");
    }
}
