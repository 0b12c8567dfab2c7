package com.seldatix.commons.type;

public final class StringArrayUtil {

	private StringArrayUtil() {
	}

	/**
	 * Joins the values with separator; {"a", "b"} with ", " gives "a, b".
	 */
	public static String format(String[] values, String separator) {
		return String.join(separator, values);
	}
}
