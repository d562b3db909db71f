/*
 * Provides a per-machine id built from the text of NetUtil.getMac() and a creation timestamp,
 * persisted in a file in the working directory. getId computes it lazily once under keyMutex and
 * caches it in the static key; parseOrGen reuses the file while its stored MAC text matches the
 * current one and otherwise calls gen to rewrite it.
 */
package bs.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class TomcatIdUtil {

	private TomcatIdUtil() {

	}

	private static TomcatIdUtil instance = new TomcatIdUtil();

	public static TomcatIdUtil getInstance() {

		return instance;

	}

	private static String key = null;

	private static Object keyMutex = new Object();

	private static final String KEY_FILE = "./.bs.tomcat.id";

	/**
	 * @return 格式为 Mac@生成文件的时候的时间戳
	 */
	public static String getId() {

		// Fast path without locking once key is set; the second check inside the lock stops two
		// threads from both parsing or generating.
		if (key != null)
			return key;

		synchronized (keyMutex) {

			if (key != null)
				return key;

			parseOrGen();

			return key;

		}

	}
	
	private static void parseOrGen(){
		
		
		File keyFile = new File(KEY_FILE);
		if (!keyFile.exists() || !keyFile.isFile()) {

			gen();

		} else {

			String tmp = null;
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(keyFile)));

				// Expects the MAC text on the first line and the timestamp on the second; if the
				// current MAC text is empty or differs, the file is regenerated.
				String macKey = br.readLine();
				String tsKey = br.readLine();

				String rtMacKey = NetUtil.getMac().toString();
				if (rtMacKey == null || rtMacKey.length() == 0
						|| !rtMacKey.equals(macKey)) {

					gen();
					return;
				}
				tmp = macKey + "@" + tsKey;

			} catch (IOException e) {
				throw new RuntimeException("Parse MachineId is Failed !", e);
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						logger.error(e.getMessage(), e);
					}
				}
			}

			if (tmp != null)
				key = tmp;
			return;

		}
	}

	private static void gen() {

		BufferedWriter bw = null;

		File keyFile = new File(KEY_FILE);

		String tmp = null;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(keyFile);

			bw = new BufferedWriter(new OutputStreamWriter(fos));
			String macKey = NetUtil.getMac().toString();
			String tms = System.currentTimeMillis() + "";
			
			if (macKey == null || macKey.length() == 0)
				throw new IOException("Mac must not be empty.");

			bw.append(macKey).append("\n");
			bw.append(tms).append("\n");
			bw.flush();
			
			tmp = macKey + "@" + tms;

		} catch (IOException e) {

			throw new RuntimeException("Gen MachineId is Failed !", e);

		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
				}
			}
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
				}
			}
		}

		// The file is checked again after writing, and key is set only when both the write and
		// that check succeed; otherwise getId throws a RuntimeException and key stays null, so a
		// later call retries.
		keyFile = new File(KEY_FILE);
		if (tmp == null || !keyFile.exists() || !keyFile.isFile()) {
			throw new RuntimeException("Gen MachineId File is Failed ! UNKNOW");

		} else {

			key = tmp;

			return;
		}
	}
	
	private final static Log logger = LogFactory.getLog(TomcatIdUtil.class);

}
