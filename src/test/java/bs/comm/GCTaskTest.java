/*
 * Checks that tasks built from AbstractGCTask have gc called repeatedly without any explicit
 * start. It also checks that one task throwing stops neither its own later calls nor those of
 * another task.
 */
package bs.comm;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class GCTaskTest {

    @Test
    public void tasksAreCalledEachIntervalEvenWhenOneThrows() throws Exception {
        final CountDownLatch good = new CountDownLatch(2);
        final CountDownLatch bad = new CountDownLatch(2);
        // The instance is never stored or started, so the test relies on construction alone to
        // schedule it.
        new AbstractGCTask() {
            protected void gcEnableAfterHere() {}
            public boolean gc() throws Exception {
                bad.countDown();
                throw new Exception("gc failed on purpose");
            }
        };
        new AbstractGCTask() {
            protected void gcEnableAfterHere() {}
            public boolean gc() {
                good.countDown();
                return true;
            }
        };
        // Each latch needs two calls, so four sleep intervals leave room for both calls plus
        // startup delay.
        long wait = Constant.INNER_GC_SLEEP_TIME * 4;
        assertTrue(bad.await(wait, TimeUnit.MILLISECONDS));
        assertTrue(good.await(wait, TimeUnit.MILLISECONDS));
    }
}
