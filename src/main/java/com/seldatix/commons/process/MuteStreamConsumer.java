/*
 * Reads a child's output and throws it away, so output piling up in the pipe does not hold the
 * child back.
 */
package com.seldatix.commons.process;

import java.io.IOException;
import java.io.InputStream;

public class MuteStreamConsumer implements StreamConsumer {

	private static final int CHUNK = 128;
	private InputStream stream;

	public void setStream(InputStream stream) {
		this.stream = stream;
	}

	public void start() {
	}

	/**
	 * Reads 128-byte chunks into one reused buffer until read returns -1 at end of stream; the
	 * bytes are never looked at.
	 */
	public void startConsume() throws IOException {
		byte[] b = new byte[CHUNK];
		while(stream.read(b, 0, b.length) != -1);
	}

	public void stop() {
		try {
			stream.close();
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public void handleIOException(IOException io) {
	}
}
