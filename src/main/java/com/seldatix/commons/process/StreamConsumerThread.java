/*
 * Runs a consumer's startConsume on its own thread and passes any IOException to that consumer's
 * handleIOException.
 */
package com.seldatix.commons.process;

import java.io.IOException;

final class StreamConsumerThread extends Thread {
	StreamConsumer consumer;

	StreamConsumerThread(StreamConsumer consumer) {
		this.consumer = consumer;
	}

	public void run() {
		try {
			consumer.startConsume();
		} catch (IOException e) {
			consumer.handleIOException(e);
		}
	}
}
