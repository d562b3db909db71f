/*
 * Builds a string identifying the host from the hardware addresses of its network interfaces, in
 * the order the platform lists them. A failure to list the interfaces becomes an unchecked
 * exception.
 */
package bs.util;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class NetUtil {

	private NetUtil() {

	}

	/**
	 * @return 每个网卡的 Mac, 格式为 [00-50-56-c0-00-08], 依次相连; 无 Mac 的网卡 (loopback) 不计
	 */
	public static StringBuilder getMac() {

		StringBuilder sb = new StringBuilder();
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces can return null when no interface is found, which leaves the
			// builder empty.
			while (nis != null && nis.hasMoreElements()) {
				byte[] mac = nis.nextElement().getHardwareAddress();
				if (mac == null || mac.length == 0)
					continue;
				sb.append('[');
				for (int i = 0; i < mac.length; i++) {
					if (i > 0)
						sb.append('-');
					// %02x gives two hex digits for each signed byte, so byte -64 becomes c0 and
					// byte 8 becomes 08.
					sb.append(String.format("%02x", mac[i]));
				}
				sb.append(']');
			}
		} catch (SocketException e) {
			throw new RuntimeException("Read Mac is Failed !", e);
		}
		return sb;

	}

}
