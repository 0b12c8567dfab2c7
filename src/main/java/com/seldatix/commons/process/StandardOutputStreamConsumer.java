/*
 * Copies a stream line by line to this JVM's standard output until end of stream. stop closes the
 * reader and wraps the text of any close failure in a RuntimeException.
 */
package com.seldatix.commons.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StandardOutputStreamConsumer implements StreamConsumer {
	private BufferedReader reader;

	public void setStream(InputStream stream) {
		reader = new BufferedReader(new InputStreamReader(stream));
	}

	public void start() {
	}

	public void startConsume() throws IOException {
		String line;
		// println ends each copied line with the platform separator, whatever terminator the child
		// used.
		while ((line = reader.readLine()) != null) {
			System.out.println(line);
		}
	}

	public void stop() {
		try {
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public void handleIOException(IOException io) {
	}
}
