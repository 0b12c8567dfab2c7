/*
 * Static helpers that read or write one value at a time, each call wrapping the caller's stream in
 * a new DataInputStream or DataOutputStream. Neither wrapper buffers, so no bytes are read ahead
 * or held back between calls, and the underlying stream carries all position state. A reader must
 * call the read methods in the same order and with the same types the writer used.
 */
package com.seldatix.commons.type;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Big-endian binary I/O in the layout java.io.DataOutputStream writes; a boolean is one byte, 1
 * or 0. A String is its char count as an int, then its chars as writeChar writes them. Every read
 * throws EOFException when the stream ends early.
 */
public final class ByteUtil {

	private ByteUtil() {
	}

	public static byte readByte(InputStream in) throws IOException {
		return new DataInputStream(in).readByte();
	}

	public static char readChar(InputStream in) throws IOException {
		return new DataInputStream(in).readChar();
	}

	public static short readShort(InputStream in) throws IOException {
		return new DataInputStream(in).readShort();
	}

	public static int readInt(InputStream in) throws IOException {
		return new DataInputStream(in).readInt();
	}

	public static float readFloat(InputStream in) throws IOException {
		return new DataInputStream(in).readFloat();
	}

	public static boolean readBoolean(InputStream in) throws IOException {
		return new DataInputStream(in).readBoolean();
	}

	public static String readString(InputStream in) throws IOException {
		DataInputStream dis = new DataInputStream(in);
		// The count is a four-byte int, not the two-byte length that DataOutputStream.writeUTF
		// uses; e.g. "ab" takes 4 bytes of count plus 4 bytes of chars.
		char[] chars = new char[dis.readInt()];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = dis.readChar();
		}
		return new String(chars);
	}

	public static void writeByte(OutputStream out, byte value) throws IOException {
		// OutputStream.write(int) keeps the low eight bits, so the byte goes out unchanged.
		out.write(value);
	}

	public static void writeChar(OutputStream out, char value) throws IOException {
		new DataOutputStream(out).writeChar(value);
	}

	public static void writeShort(OutputStream out, short value) throws IOException {
		new DataOutputStream(out).writeShort(value);
	}

	public static void writeInt(OutputStream out, int value) throws IOException {
		new DataOutputStream(out).writeInt(value);
	}

	public static void writeFloat(OutputStream out, float value) throws IOException {
		new DataOutputStream(out).writeFloat(value);
	}

	public static void writeBoolean(OutputStream out, boolean value) throws IOException {
		// readBoolean maps any nonzero byte to true.
		out.write(value ? 1 : 0);
	}

	public static void writeString(OutputStream out, String value) throws IOException {
		DataOutputStream dos = new DataOutputStream(out);
		dos.writeInt(value.length());
		dos.writeChars(value);
	}
}
