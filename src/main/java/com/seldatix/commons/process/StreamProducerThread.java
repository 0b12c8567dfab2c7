/*
 * Runs a producer's startProduce on its own thread and passes any IOException to that producer's
 * handleIOException.
 */
package com.seldatix.commons.process;

import java.io.IOException;

final class StreamProducerThread extends Thread {
	StreamProducer producer;

	StreamProducerThread(StreamProducer producer) {
		this.producer = producer;
	}

	public void run() {
		try {
			producer.startProduce();
		} catch (IOException e) {
			producer.handleIOException(e);
		}
	}

}
