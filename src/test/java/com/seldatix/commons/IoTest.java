/*
 * Tests the io package: line readers over char streams and arrays, delimiter-based splitting, a
 * reader that fills a CharVector, channel-backed data streams that round-trip primitives through a
 * temporary file, and a growable byte output stream. The TemporaryFolder rule gives each test
 * fresh files and removes them afterwards.
 */
package com.seldatix.commons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldatix.commons.io.BufferedCharReader;
import com.seldatix.commons.io.ChannelInputStream;
import com.seldatix.commons.io.ChannelOutputStream;
import com.seldatix.commons.io.CharArrayLineReader;
import com.seldatix.commons.io.DelimLineReader;
import com.seldatix.commons.io.DelimReader;
import com.seldatix.commons.io.FastByteArrayOutputStream;
import com.seldatix.commons.io.InBufferLineReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void bufferedCharReader() throws IOException {
		// A buffer of 4 chars is shorter than the input, so lines must carry across refills. The
		// input mixes \n, \r\n and a lone \r, each ending one line, and null marks the end.
		BufferedCharReader reader = new BufferedCharReader(new StringReader("ab\ncd\r\nef\rgh"), 4);
		assertEquals("ab", new String(reader.readLine()));
		assertEquals("cd", new String(reader.readLine()));
		assertEquals("ef", new String(reader.readLine()));
		assertEquals("gh", new String(reader.readLine()));
		assertNull(reader.readLine());
	}

	@Test
	public void charArrayLineReader() throws IOException {
		CharArrayLineReader reader = new CharArrayLineReader("ab\ncd\r\nef\rgh".toCharArray());
		assertEquals("ab", new String(reader.readLine()));
		assertEquals("cd", new String(reader.readLine()));
		assertEquals("ef", new String(reader.readLine()));
		assertEquals("gh", new String(reader.readLine()));
		assertNull(reader.readLine());
	}

	@Test
	public void delimLineReader() throws IOException {
		// Splits after sentence marks and at tabs and CRLF, but the dot inside "3.14" must not
		// split. The double space after "Yes?" must not yield an empty piece.
		DelimLineReader reader = new DelimLineReader("Pi is 3.14! Yes?  No;\tok\r\nend.");
		String[] expected = { "Pi is 3.14!", "Yes?", "No;", "ok", "end." };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], new String(reader.readLine()));
		}
		assertNull(reader.readLine());
		// After close, readLine must throw IOException instead of returning null.
		reader.close();
		try {
			reader.readLine();
			fail();
		} catch (IOException closed) {
		}
	}

	@Test
	public void delimReader() throws IOException {
		// The one-argument form splits on CRLF.
		DelimReader lines = new DelimReader("ab\r\ncd".toCharArray());
		assertEquals("ab", new String(lines.readLine()));
		assertEquals("cd", new String(lines.readLine()));
		assertNull(lines.readLine());

		// With the given delimiter arrays, "a;b,,c" must split into "a", "b," and "c". The pair of
		// commas comes back as one piece ending in a comma.
		DelimReader pieces = new DelimReader("a;b,,c".toCharArray(), new String[] { ";" }, new String[] { "," }, new char[] { ',' });
		assertEquals("a", new String(pieces.readLine()));
		assertEquals("b,", new String(pieces.readLine()));
		assertEquals("c", new String(pieces.readLine()));
		assertNull(pieces.readLine());
	}

	@Test
	public void inBufferLineReader() throws IOException {
		// Each call overwrites the given CharVector with the next line. The empty line between
		// \n\n comes back as "". lineNum counts the four lines read.
		InBufferLineReader reader = new InBufferLineReader(new StringReader("ab\r\ncd\n\nef"), 4);
		CharVector line = new CharVector();
		String[] expected = { "ab", "cd", "", "ef" };
		for (int i = 0; i < expected.length; i++) {
			assertTrue(reader.nextLine(line));
			assertEquals(expected[i], line.toString());
		}
		assertFalse(reader.nextLine(line));
		assertEquals(4, reader.lineNum);
	}

	@Test
	public void inBufferLineReaderWaitsForTheRestOfAShortRead() throws IOException {
		// This reader hands back one char per read call. The line reader must keep reading until
		// it finds a terminator, rather than taking a short read as the end of a line.
		StringReader oneCharAtATime = new StringReader("ab\ncd") {
			public int read(char[] cbuf, int off, int len) throws IOException {
				return super.read(cbuf, off, Math.min(len, 1));
			}
		};
		InBufferLineReader reader = new InBufferLineReader(oneCharAtATime, 16);
		CharVector line = new CharVector();
		assertTrue(reader.nextLine(line));
		assertEquals("ab", line.toString());
		assertTrue(reader.nextLine(line));
		assertEquals("cd", line.toString());
		assertFalse(reader.nextLine(line));
	}

	@Test(timeout = 10000)
	public void inBufferLineReaderEndsAsAReader() throws IOException {
		// BufferedReader reads through read(char[], int, int). That method must return -1 at the
		// end so that readLine returns null, and the timeout fails the test if it never does. An
		// empty source must return -1 on the first call.
		BufferedReader reader = new BufferedReader(new InBufferLineReader(new StringReader("ab\ncd")));
		assertEquals("ab", reader.readLine());
		assertEquals("cd", reader.readLine());
		assertNull(reader.readLine());
		assertEquals(-1, new InBufferLineReader(new StringReader("")).read(new char[2], 0, 2));
	}

	@Test
	public void channelStreams() throws IOException {
		File file = tmp.newFile("data.bin");
		// Fixed widths are expected: int 4, short 2, char 2, float 4, double 8, long 8, plus 4 raw
		// bytes, for 32 bytes in total. That fits in the 64-byte buffer, so nothing reaches the
		// file until close flushes it.
		ChannelOutputStream out = new ChannelOutputStream(new FileOutputStream(file), 64);
		out.writeInt(-7);
		out.writeShort((short) 300);
		out.writeChar('한');
		out.writeFloat(1.5f);
		out.writeDouble(-2.25);
		out.writeLong(1L << 40);
		out.write(new byte[] { 1, 2, 3 }, 0, 3);
		out.write(9);
		out.close();
		assertEquals(4 + 2 + 2 + 4 + 8 + 8 + 3 + 1, file.length());

		ChannelInputStream in = new ChannelInputStream(new FileInputStream(file));
		// Reads must follow the write order exactly. getLong reads the long written by writeLong.
		assertEquals(-7, in.readInt());
		assertEquals(300, in.readShort());
		assertEquals('한', in.readChar());
		assertEquals(1.5f, in.readFloat(), 0f);
		assertEquals(-2.25, in.readDouble(), 0);
		assertEquals(1L << 40, in.getLong());
		byte[] bytes = new byte[8];
		// Only the 4 raw bytes remain, so a request for 8 returns 4, and the next single read hits
		// the end at -1.
		assertEquals(4, in.read(bytes, 0, 8));
		assertArrayEquals(new byte[] { 1, 2, 3, 9 }, java.util.Arrays.copyOf(bytes, 4));
		assertEquals(-1, in.read());
		in.close();

		// The same file is opened by path, by File and by FileDescriptor, and each must read the
		// first int, -7. The descriptor's owning stream is closed separately.
		ChannelInputStream byName = new ChannelInputStream(file.getPath());
		assertEquals(-7, byName.readInt());
		byName.close();
		ChannelInputStream byFile = new ChannelInputStream(file);
		assertEquals(-7, byFile.readInt());
		byFile.close();
		FileInputStream opened = new FileInputStream(file);
		ChannelInputStream byDescriptor = new ChannelInputStream(opened.getFD());
		assertEquals(-7, byDescriptor.readInt());
		byDescriptor.close();
		opened.close();
	}

	@Test
	public void channelOutputStreamReportsAFailedFlushAtClose() throws IOException {
		// The underlying channel is closed while the int is still buffered, so close must throw
		// IOException rather than drop the bytes silently.
		FileOutputStream file = new FileOutputStream(tmp.newFile("lost.bin"));
		ChannelOutputStream out = new ChannelOutputStream(file);
		out.writeInt(1);
		file.getChannel().close();
		try {
			out.close();
			fail();
		} catch (IOException expected) {
		}
	}

	/**
	 * Writes 1000 ints (4000 bytes) and then 200 rounds of 24 mixed bytes (4800 bytes), and reads
	 * them back in order. Any value split or lost around a flush shows up as a mismatch.
	 */
	@Test
	public void channelOutputStreamFlushesAFullBuffer() throws IOException {
		File file = tmp.newFile("ints.bin");
		ChannelOutputStream out = new ChannelOutputStream(new FileOutputStream(file));
		for (int i = 0; i < 1000; i++) {
			out.writeInt(i);
		}
		for (int i = 0; i < 200; i++) {
			out.writeShort((short) i);
			out.writeChar((char) i);
			out.writeFloat(i);
			out.writeDouble(i);
			out.writeLong(i);
		}
		out.close();
		ChannelInputStream in = new ChannelInputStream(file);
		for (int i = 0; i < 1000; i++) {
			assertEquals(i, in.readInt());
		}
		for (int i = 0; i < 200; i++) {
			assertEquals(i, in.readShort());
			assertEquals(i, in.readChar());
			assertEquals(i, in.readFloat(), 0f);
			assertEquals(i, in.readDouble(), 0);
			assertEquals(i, in.getLong());
		}
		assertEquals(-1, in.read());
		in.close();
	}

	@Test
	public void fastByteArrayOutputStream() {
		// Capacity 0 forces growth, and after five writes the backing array must exceed 5. trim
		// must cut it to exactly the 5 bytes written.
		FastByteArrayOutputStream out = new FastByteArrayOutputStream(0);
		for (int i = 1; i <= 5; i++) {
			out.write(i);
		}
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, out.toByteArray());
		assertTrue(out.array.length > 5);
		out.trim();
		assertEquals(5, out.array.length);
	}
}
