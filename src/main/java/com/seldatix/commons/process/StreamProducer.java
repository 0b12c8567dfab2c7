/*
 * The stdin side of a child process, called in the same order: setStream, start, startProduce on
 * another thread, stop.
 */
package com.seldatix.commons.process;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamProducer {
	void start();

	void setStream(OutputStream stream);

	void startProduce() throws IOException;

	void handleIOException(IOException io);

	void stop();
}
