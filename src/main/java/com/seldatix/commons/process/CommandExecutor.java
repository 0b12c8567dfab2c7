/*
 * Runs a command line as a child process and connects its stdin, stdout and stderr to a producer
 * and two consumers. execute gives each object its pipe and calls start on each; waitForExit then
 * runs startProduce and both startConsume calls on their own threads while this thread waits for
 * the child to exit. The nested finally blocks undo each step in reverse order of starting, so
 * anything started is stopped or joined even if a later step throws.
 */
package com.seldatix.commons.process;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommandExecutor {
	public static int execute(String cmd, StreamProducer inProducer, StreamConsumer outConsumer, StreamConsumer errConsumer) throws IOException, InterruptedException {
		int exitValue = 0;
		Process ps = Runtime.getRuntime().exec(cmd);

		OutputStream outputStream = ps.getOutputStream();
		InputStream inputStream = ps.getInputStream();
		InputStream errorStream = ps.getErrorStream();

		inProducer.setStream(outputStream);
		outConsumer.setStream(inputStream);
		errConsumer.setStream(errorStream);

		errConsumer.start();
		try {
			outConsumer.start();
			try {
				inProducer.start();
				try {
					exitValue = waitForExit(inProducer, outConsumer, errConsumer, ps);
				} finally {
					inProducer.stop();
				}
			} finally {
				outConsumer.stop();
			}
		} finally {
			errConsumer.stop();
		}
		return exitValue;
	}

	private static int waitForExit(StreamProducer inProducer, StreamConsumer outConsumer, StreamConsumer errConsumer,
			Process ps) throws InterruptedException {
		int exitValue = 0;
		Thread inThread = new StreamProducerThread(inProducer);
		Thread outThread = new StreamConsumerThread(outConsumer);
		Thread errThread = new StreamConsumerThread(errConsumer);

		errThread.start();
		try {
			outThread.start();
			try {
				inThread.start();
				try {
					try {
						ps.waitFor();
						exitValue = ps.exitValue();
					} catch (InterruptedException e) {
						// Only an interrupted wait destroys the child, so it does not outlive this
						// call; a child that ended keeps its pipes until the consumers drain them.
						ps.destroy();
						throw e;
					}
				} finally {
					// join waits for each thread's run method to return, so execute returns only
					// after all three threads have finished.
					inThread.interrupt();
					inThread.join();
				}
			} finally {
				outThread.interrupt();
				outThread.join();
			}
		} finally {
			errThread.interrupt();
			errThread.join();
		}
		return exitValue;
	}
}
