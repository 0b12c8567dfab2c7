package com.seldatix.commons.type;

import java.util.Arrays;

public final class ArrayUtil {

	private ArrayUtil() {
	}

	public static byte[] copyOf(byte[] original, int newLength) {
		return Arrays.copyOf(original, newLength);
	}

	public static int[] copyOf(int[] original, int newLength) {
		return Arrays.copyOf(original, newLength);
	}

	public static long[] copyOf(long[] original, int newLength) {
		return Arrays.copyOf(original, newLength);
	}

	public static int[] copyOfRange(int[] original, int from, int to) {
		return Arrays.copyOfRange(original, from, to);
	}

	/**
	 * Returns the same array when it already holds length bytes, else a new array of exactly
	 * length with the old bytes at its front.
	 */
	public static byte[] ensureCapacity(byte[] array, int length) {
		if (array.length >= length)
			return array;
		return Arrays.copyOf(array, length);
	}

	/**
	 * Returns the same array when it is no longer than length, else a copy of its first length
	 * bytes.
	 */
	public static byte[] trimToCapacity(byte[] array, int length) {
		if (array.length <= length)
			return array;
		return Arrays.copyOf(array, length);
	}

	public static boolean isNullExist(Object[] array) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == null)
				return true;
		}
		return false;
	}

	/**
	 * Each byte becomes the char of its unsigned value.
	 */
	public static char[] toCharArray(byte[] bytes) {
		char[] chars = new char[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			chars[i] = (char) (bytes[i] & 0xFF);
		}
		return chars;
	}

	/**
	 * Keeps the low byte of each char.
	 */
	public static byte[] toByteArray(char[] chars) {
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			bytes[i] = (byte) chars[i];
		}
		return bytes;
	}
}
