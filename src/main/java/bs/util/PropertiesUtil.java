/*
 * Loads the settings file again on every lookup and returns a single value. The integer variant
 * builds on the string lookup.
 */
package bs.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads settings from bs.properties at the root of the class path of the given class.
 */
public final class PropertiesUtil {

	/**
	 * The leading slash makes the path absolute, so it resolves from the class path root rather
	 * than from the package of clazz.
	 */
	private static final String FILE = "/bs.properties";

	private PropertiesUtil() {

	}

	public static String getText(Class<?> clazz, String key) {

		Properties p = new Properties();
		try (InputStream is = clazz.getResourceAsStream(FILE)) {
			if (is == null)
				throw new RuntimeException("Settings file not found: " + FILE);
			p.load(is);
		} catch (IOException e) {
			throw new RuntimeException("Read settings file failed: " + FILE, e);
		}
		// Returns null when the key is absent.
		return p.getProperty(key);

	}

	public static int getIntText(Class<?> clazz, String key) {

		// Whitespace is trimmed before parsing, so " 8080 " gives 8080. An absent key throws
		// NullPointerException.
		return Integer.parseInt(getText(clazz, key).trim());

	}

}
