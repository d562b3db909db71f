/*
 * Checks the elapsed times at which the decider moves a key from the normal strategy to the
 * three-hour and five-hour strategies.
 */
package bs.comm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BSStratageDeciderTest {

    @Test
    public void decidesByThreeAndFiveHourLevels() {
        BSStratageDecider d = BSStratageDecider.getInstance();
        // One hour in milliseconds. Each limit is tested exactly at the limit and one millisecond
        // past it. 3h stays NORMAL, 3h+1 gives HOUR_3, 5h stays HOUR_3 and 5h+1 gives HOUR_5, so
        // each limit is inclusive.
        long hour = 60L * 60 * 1000;
        assertEquals(BSStratage.NORMAL, d.decide("k", BSKeyType.YX_UID, 3 * hour));
        assertEquals(BSStratage.HOUR_3, d.decide("k", BSKeyType.YX_UID, 3 * hour + 1));
        assertEquals(BSStratage.HOUR_3, d.decide("k", BSKeyType.YX_UID, 5 * hour));
        assertEquals(BSStratage.HOUR_5, d.decide("k", BSKeyType.YX_UID, 5 * hour + 1));
    }
}
