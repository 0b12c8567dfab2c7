/*
 * Collects a stream's lines in memory for toString to return, each line followed by the platform
 * line separator.
 */
package com.seldatix.commons.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RecordStreamConsumer implements StreamConsumer {
	private BufferedReader reader;
	private com.seldatix.commons.typebuffer.StringBuilder buffer;

	public void setStream(InputStream stream) {
		reader = new BufferedReader(new InputStreamReader(stream));
	}

	/**
	 * A fresh buffer is made on every start, dropping text from any earlier run; before the first
	 * start, toString returns the empty string.
	 */
	public void start() {
		buffer = new com.seldatix.commons.typebuffer.StringBuilder();
	}

	/**
	 * Falls back to "\n" when the line.separator property is unset.
	 */
	private final static String NEW_LINE;
	static {
		String lineSeparator = System.getProperty("line.separator");
		NEW_LINE = lineSeparator == null ? "\n" : lineSeparator;
	}

	public void startConsume() throws IOException {
		String line;
		// readLine strips each line's terminator, so every recorded line ends with NEW_LINE,
		// including a last line that had none.
		while ((line = reader.readLine()) != null) {
			buffer.append(line).append(NEW_LINE);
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

	public String toString() {
		if(buffer == null) {
			return "";
		}
		return buffer.toString();
	}
}
