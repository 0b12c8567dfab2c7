package com.seldatix.commons.type;

public final class IntegerUtil {

	private IntegerUtil() {
	}

	public static int bitCount(int i) {
		return Integer.bitCount(i);
	}

	/**
	 * value in decimal, left-padded with '0' to length digits.
	 */
	public static String toString(int value, int length) {
		return NumberUtil.getString(value, length);
	}
}
