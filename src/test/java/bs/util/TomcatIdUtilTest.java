/*
 * Checks that the host id is the MAC string, an @ sign and a number. It also checks that the MAC
 * string and the number are kept on the first two lines of a file in the working directory.
 */
package bs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class TomcatIdUtilTest {

    @Test
    public void idIsMacsAtMillisAndKeptInFile() throws Exception {
        String mac = NetUtil.getMac().toString();
        // Matches one or more bracketed groups of dash-separated two-digit lowercase hex bytes,
        // the form NetUtil builds. A host with no hardware address fails this check.
        assertTrue(mac, mac.matches("(\\[[0-9a-f]{2}(-[0-9a-f]{2})*\\])+"));
        String id = TomcatIdUtil.getId();
        // The file is read after getId, so it must exist by then.
        List<String> lines = Files.readAllLines(Paths.get(".bs.tomcat.id"));
        assertEquals(mac, lines.get(0));
        assertTrue(lines.get(1).matches("\\d+"));
        assertEquals(mac + "@" + lines.get(1), id);
    }
}
