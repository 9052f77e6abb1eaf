package drarivan;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads whole streams as text.
 */
public final class StreamReader {

	/**
	 * Reads the stream as text in the platform charset and closes it.
	 */
	public static String read(InputStream in) throws IOException {
		try {
			return new String(in.readAllBytes());
		} finally {
			in.close();
		}
	}
}
