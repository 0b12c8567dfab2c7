package com.seldatix.commons.extension;

import com.seldatix.commons.type.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteUtilExtentions {
	private static final byte nullMark = 1;
	private static final byte notNullMark = 2;
	
	private static int readLength(InputStream is) throws IOException {
		int size = ByteUtil.readInt(is);
		if (size < 0) {
			throw new IOException();
		}
		return size;
	}
	
	public static void readByteArray(InputStream is, byte[] array) throws IOException {
		int size = ByteUtil.readInt(is);
		if (size < array.length) {
			throw new IOException();
		}
		for (int i = 0, j = array.length; i < j; i++) {
			array[i] = ByteUtil.readByte(is);
		}
	}
	
	public static char[] readCharArray(InputStream is) throws IOException {
		int size = readLength(is);
		char[] array = new char[size];
		for (int i = 0, j = array.length; i < j; i++) {
			array[i] = ByteUtil.readChar(is);
		}
		return array;
	}

	public static void readCharArray(InputStream is, char[] array) throws IOException {
		int size = ByteUtil.readInt(is);
		if (size < array.length) {
			throw new IOException();
		}
		for (int i = 0, j = array.length; i < j; i++) {
			array[i] = ByteUtil.readChar(is);
		}
	}
	
	public static void readCharArray(InputStream is, char[] array, int len) throws IOException {
		int size = ByteUtil.readInt(is);
		if (size < len) {
			throw new IOException();
		}
		for (int i = 0; i < len; i++) {
			array[i] = ByteUtil.readChar(is);
		}
	}

	public static boolean[] readBooleanArray(InputStream in) throws IOException {
		int size = readLength(in);
		boolean[] array = new boolean[size];
		for (int i = 0; i < size; i++) {
			array[i] = ByteUtil.readBoolean(in);
		}
		return array;
	}

	public static void readBooleanArray(InputStream is, boolean[] array) throws IOException {
		int size = ByteUtil.readInt(is);
		if (size < array.length) {
			throw new IOException();
		}
		for (int i = 0, j = array.length; i < j; i++) {
			array[i] = ByteUtil.readBoolean(is);
		}
	}
	
	public static void readBooleanArray(InputStream is, boolean[] array,int len) throws IOException {
		int size = ByteUtil.readInt(is);
		if (size < len) {
			throw new IOException();
		}
		for (int i = 0; i < len; i++) {
			array[i] = ByteUtil.readBoolean(is);
		}
	}

	public static float[] readFloatArray(InputStream in) throws IOException {
		int size = readLength(in);
		float[] array = new float[size];
		for (int i = 0; i < size; i++) {
			array[i] = ByteUtil.readFloat(in);
		}
		return array;
	}

	public static int[] readIntArray(InputStream in) throws IOException {
		int size = readLength(in);
		int[] array = new int[size];
		for (int i = 0; i < size; i++) {
			array[i] = ByteUtil.readInt(in);
		}
		return array;
	}

	public static void readIntArray(InputStream is, int[] array) throws IOException {
		int size = ByteUtil.readInt(is);
		if (size < array.length) {
			throw new IOException();
		}
		for (int i = 0, j = array.length; i < j; i++) {
			array[i] = ByteUtil.readInt(is);
		}
	}
	
	public static int[] readNullableIntArray(InputStream in) throws IOException {
		int size = readLength(in);
		if (size == 0) {
			return null;
		}
		int[] array = new int[size];
		for (int i = 0; i < size; i++) {
			array[i] = ByteUtil.readInt(in);
		}
		return array;
	}
	
	public static short[] readShortArray(InputStream in) throws IOException {
		int size = readLength(in);
		short[] array = new short[size];
		for (int i = 0; i < size; i++) {
			array[i] = ByteUtil.readShort(in);
		}
		return array;
	}
	
	public static byte[] readByteArray(InputStream in) throws IOException {
		int size = readLength(in);
		byte[] array = new byte[size];
		for (int i = 0; i < size; i++) {
			array[i] = ByteUtil.readByte(in);
		}
		return array;
	}

	public static void readShortArray(InputStream is, short[] array) throws IOException {
		int size = ByteUtil.readInt(is);
		if (size < array.length) {
			throw new IOException();
		}
		for (int i = 0, j = array.length; i < j; i++) {
			array[i] = ByteUtil.readShort(is);
		}
	}
	
	public static void readShortArray(InputStream is, short[] array,int len) throws IOException {
		int size = ByteUtil.readInt(is);
		if (size < len) {
			throw new IOException();
		}
		for (int i = 0; i < len; i++) {
			array[i] = ByteUtil.readShort(is);
		}
	}

	public static int[][] readIntDoubleArray(InputStream is) throws IOException {
		int rangeSize = readLength(is);
		int[][] array = new int[rangeSize][];
		byte mark;
		for (int i = 0, j = rangeSize; i < j; i++) {
			mark = ByteUtil.readByte(is);
			if (mark == notNullMark) {
				array[i] = readIntArray(is);

			} else if (mark == nullMark) {
				array[i] = null;
			} else {
				throw new IOException();
			}
		}

		return array;
	}
	
	public static byte[][] readByteDoubleArray(InputStream is) throws IOException {
		int rangeSize = readLength(is);
		byte[][] array = new byte[rangeSize][];
		byte mark;
		for (int i = 0, j = rangeSize; i < j; i++) {
			mark = ByteUtil.readByte(is);
			if (mark == notNullMark) {
				array[i] = readByteArray(is);

			} else if (mark == nullMark) {
				array[i] = null;
			} else {
				throw new IOException();
			}
		}

		return array;
	}

	public static String[] readStringArray(InputStream is) throws IOException {
		int size = readLength(is);
		String[] array = new String[size];
		for (int i = 0; i < size; i++) {
			array[i] = ByteUtil.readString(is);
		}
		return array;
	}
	
	public static String[] readNullableStringArray(InputStream is) throws IOException {
		int size = readLength(is);
		if (size == 0) {
			return null;
		}
		String[] array = new String[size];
		for (int i = 0; i < size; i++) {
			array[i] = ByteUtil.readString(is);
		}
		return array;
	}

	public static void writeByteArray(OutputStream os, byte[] array) throws IOException {
		ByteUtil.writeInt(os, array.length);
		for (int i = 0, j = array.length; i < j; i++) {
			ByteUtil.writeByte(os, array[i]);
		}
	}

	public static void writeByteArray(OutputStream os, byte[] array, int len) throws IOException {
		ByteUtil.writeInt(os, len);
		for (int i = 0; i < len; i++) {
			ByteUtil.writeByte(os, array[i]);
		}
	}

	public static void writeCharArray(OutputStream os, char[] array) throws IOException {
		ByteUtil.writeInt(os, array.length);
		for (int i = 0, j = array.length; i < j; i++) {
			ByteUtil.writeChar(os, array[i]);
		}
	}

	public static void writeBooleanArray(OutputStream os, boolean[] array, int len) throws IOException {
		ByteUtil.writeInt(os, len);
		for (int i = 0; i < len; i++) {
			ByteUtil.writeBoolean(os, array[i]);
		}
	}
	
	public static void writeBooleanArray(OutputStream os, boolean[] array) throws IOException {
		ByteUtil.writeInt(os, array.length);
		for (int i = 0, j = array.length; i < j; i++) {
			ByteUtil.writeBoolean(os, array[i]);
		}
	}
	
	public static void writeCharArray(OutputStream os, char[] array, int len) throws IOException {
		ByteUtil.writeInt(os, len);
		for (int i = 0; i < len; i++) {
			ByteUtil.writeChar(os, array[i]);
		}
	}

	public static void writeFloatArray(OutputStream out, float[] array) throws IOException {
		ByteUtil.writeInt(out, array.length);
		for (int i = 0; i < array.length; i++) {
			ByteUtil.writeFloat(out, array[i]);
		}
	}

	public static void writeIntArray(OutputStream out, int[] array) throws IOException {
		ByteUtil.writeInt(out, array.length);
		for (int i = 0; i < array.length; i++) {
			ByteUtil.writeInt(out, array[i]);
		}
	}

	public static void writeIntArray(OutputStream os, int[] array, int len) throws IOException {
		ByteUtil.writeInt(os, len);
		for (int i = 0; i < len; i++) {
			ByteUtil.writeInt(os, array[i]);
		}
	}

	public static void writeShortArray(OutputStream os, short[] array) throws IOException {
		ByteUtil.writeInt(os, array.length);
		for (int i = 0; i < array.length; i++) {
			ByteUtil.writeShort(os, array[i]);
		}
	}

	public static void writeShortArray(OutputStream os, short[] array, int len) throws IOException {
		ByteUtil.writeInt(os, len);
		for (int i = 0; i < len; i++) {
			ByteUtil.writeShort(os, array[i]);
		}
	}
	
	public static void writeIntDoubleArray(OutputStream os, int[][] array) throws IOException {
		ByteUtil.writeInt(os, array.length);
		for (int i = 0, j = array.length; i < j; i++) {
			if (array[i] == null) {
				ByteUtil.writeByte(os, nullMark);
			} else {
				ByteUtil.writeByte(os, notNullMark);
				writeIntArray(os, array[i]);
			}
		}
	}
	
	public static void writeByteDoubleArray(OutputStream os, byte[][] array) throws IOException {
		ByteUtil.writeInt(os, array.length);
		for (int i = 0, j = array.length; i < j; i++) {
			if (array[i] == null) {
				ByteUtil.writeByte(os, nullMark);
			} else {
				ByteUtil.writeByte(os, notNullMark);
				writeByteArray(os, array[i]);
			}
		}
	}

	public static void writeStringArray(OutputStream os, String[] array) throws IOException {
		if (array == null) {
			ByteUtil.writeInt(os, 0);
			return;
		}
		int size = array.length;
		ByteUtil.writeInt(os, size);
		for (int i = 0; i < size; i++) {
			ByteUtil.writeString(os, array[i]);
		}
	}
	
	public static void writeStringArray(OutputStream os, String[] array, int len) throws IOException {
		if (array == null) {
			ByteUtil.writeInt(os, 0);
			return;
		}
		int size = len;
		ByteUtil.writeInt(os, size);
		for (int i = 0; i < size; i++) {
			ByteUtil.writeString(os, array[i]);
		}
	}
}
