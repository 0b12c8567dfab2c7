/*
 * Returns boxed Byte, Short, Integer and Long values from prebuilt tables for -128..127, and
 * Character values for codes 0..127, building a new object outside those ranges.
 */
package com.seldatix.commons.type;

public class PrimitiveCache {

	/**
	 * Signed tables store value v at index v + 128, so slot 0 holds -128 and slot 255 holds 127.
	 */
	private static final Byte BCACHE[] = new Byte[256];
	private static final Character CCACHE[] = new Character[128];
	private static final Short SCACHE[] = new Short[256];
	private static final Integer ICACHE[] = new Integer[256];
	private static final Long LCACHE[] = new Long[256];

	static {

		for (int i = 0; i < CCACHE.length; i++) {
			CCACHE[i] = new Character((char) i);
		}

		for (int i = 0; i < BCACHE.length; i++) {
			BCACHE[i] = new Byte((byte) (i - 128));
		}

		for (int i = 0; i < SCACHE.length; i++) {
			SCACHE[i] = new Short((short) (i - 128));
		}

		for (int i = 0; i < ICACHE.length; i++) {
			ICACHE[i] = new Integer(i - 128);
		}

		for (int i = 0; i < LCACHE.length; i++) {
			LCACHE[i] = new Long(i - 128);
		}
	}

	public static Character valueOf(char c) {

		// char is unsigned, so only the upper bound needs checking.
		if (c < 128) {

			return CCACHE[c];
		}

		return new Character(c);
	}

	public static Byte valueOf(byte b) {

		// Every byte value lies in -128..127, so the index b + 128 always falls in 0..255.
		if (-128 <= b && b < 128) {

			return BCACHE[b + 128];
		}

		return new Byte(b);
	}

	public static Short valueOf(short s) {

		if (-128 <= s && s < 128) {

			return SCACHE[s + 128];
		}

		return new Short(s);
	}

	public static Integer valueOf(int i) {

		if (-128 <= i && i < 128) {

			return ICACHE[i + 128];
		}

		return new Integer(i);
	}

	public static Long valueOf(long l) {

		if (-128 <= l && l < 128) {

			return LCACHE[(int) (l + 128)];
		}

		return new Long(l);
	}

}
