/*
 * Copies an input stream to an output stream in chunks of up to 81960 bytes until read returns end
 * of stream; neither stream is closed here.
 */
package com.evtabex.bicycle.xmpp.media;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {

	public static void copy(InputStream inputStream, OutputStream ouputStream) throws IOException {
		int desired = 81960;
		byte[] buf = new byte[desired];
		int read = inputStream.read(buf, 0, desired);
		while (read > 0) {
			ouputStream.write(buf, 0, read);
			read = inputStream.read(buf, 0, desired);
		}
	}

}
