/*
 * Verifies that Constant takes its port, its address and three timing values from bs.properties on
 * the class path. It reads the file directly and compares each entry with the matching field.
 */
package bs.comm;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;

public class ConstantTest {

    @Test
    public void valuesComeFromSettingsFile() throws Exception {
        Properties p = new Properties();
        try (InputStream is = Constant.class.getResourceAsStream("/bs.properties")) {
            p.load(is);
        }
        assertEquals(Integer.parseInt(p.getProperty("Constant.DEFAULT_PORT")), Constant.DEFAULT_PORT);
        assertEquals(p.getProperty("Constant.DEFAULT_IP"), Constant.DEFAULT_IP);
        // The timing entries are stored in seconds but exposed in milliseconds, so an entry of 30
        // must equal 30000. The 1000L factor makes the product a long.
        assertEquals(Integer.parseInt(p.getProperty("Constant.GC_LOGOUT_THRESHOLD")) * 1000L, Constant.GC_LOGOUT_THRESHOLD);
        assertEquals(Integer.parseInt(p.getProperty("Constant.GC_LOGIN_THRESHOLD")) * 1000L, Constant.GC_LOGIN_THRESHOLD);
        assertEquals(Integer.parseInt(p.getProperty("Constant.INNER_GC_SLEEP_TIME")) * 1000L, Constant.INNER_GC_SLEEP_TIME);
    }
}
