/*
 * The reading side of a child process: CommandExecutor calls setStream, start, startConsume on
 * another thread, then stop.
 */
package com.seldatix.commons.process;

import java.io.IOException;
import java.io.InputStream;

public interface StreamConsumer {
	void start();
	void setStream(InputStream stream);
	void startConsume() throws IOException;
	void handleIOException(IOException io);
	void stop();
}
