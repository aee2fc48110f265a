// Stand-in for the maker's dev.* utility library (not served by any registry):
// written from its callers in com.jp.protection.
package dev.util;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

	// reads all bytes of the stream
	public static byte[] readB(InputStream in) throws IOException {
		return in.readAllBytes();
	}
}
