package com.seldatix.commons.process;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Sends nothing; closing the child's stdin in startProduce lets a child reading input see end of
 * stream.
 */
public class MuteStreamProducer implements StreamProducer {
	private OutputStream stream;

	public void setStream(OutputStream stream) {
		this.stream = stream;
	}

	public void start() {
	}

	public void startProduce() throws IOException {
		stream.close();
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
