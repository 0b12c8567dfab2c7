/*
 * Builds random strings of a given length. Each character comes from an inclusive char range, a
 * given array, or a flag-chosen set of digits and ASCII letters. In the range and array forms, a
 * RandomElement's next value is scaled by the set size and truncated to pick each character, so an
 * element that leans toward 0 or 1 favours the low or high end of the set. The alphanumeric form
 * always uses Math.random.
 */
package com.seldatix.commons.random;

/**
 * String형 문자열을 random하게 생성하기 위한 모듈. 숫자(48~57), 영문 대문자(65~90), 영문
 * 소문자(97~122)에서 random하게 추출하는 기능을 제공.
 */

public class RandomString {
	static final int NUMBERS = 10;
	static final int LOWER_CASES = 'z' - 'a' + 1;
	static final int UPPER_CASES = 'Z' - 'A' + 1;
	static final int TOTAL_ALPHABETS = LOWER_CASES + UPPER_CASES;

	public static String generate(int size, char from, char to) {
		return generate(size, from, to, new DefaultRandomElement());
	}

	public static String generate(int size, char from, char to,
			RandomElement re) {
		// A size of zero returns before any other check, so an invalid range is accepted in that
		// case; the array overload does the same for an empty array.
		if (size == 0)
			return "";

		int wide = to - from + 1;

		if (wide <= 0)
			throw new IllegalArgumentException();

		if (size < 0)
			throw new IllegalArgumentException();

		com.seldatix.commons.typebuffer.StringBuilder sb = new com.seldatix.commons.typebuffer.StringBuilder();

		double random;

		for (int i = 0; i < size; i++) {
			random = re.next() * wide;
			sb.append((char) (from + (int) random));
		}

		return sb.toString();
	}

	public static String generate(int size, char[] space) {
		return generate(size, space, new DefaultRandomElement());
	}

	public static String generate(int size, char[] space, RandomElement re) {
		if (size == 0)
			return "";

		int wide = space.length;

		if (wide == 0)
			throw new IllegalArgumentException();

		if (size < 0)
			throw new IllegalArgumentException();

		com.seldatix.commons.typebuffer.StringBuilder sb = new com.seldatix.commons.typebuffer.StringBuilder();

		double random;
		for (int i = 0; i < size; i++) {
			random = re.next() * wide;
			sb.append(space[(int) random]);
		}

		return sb.toString();
	}

	public static String generateAlphaNumeric(int size, boolean useNumber,
			boolean useUpperCase, boolean useLowerCase,
			boolean canNumberBeFirst) {
		if (size == 0)
			return "";

		int wide = (useNumber ? NUMBERS : 0) + (useUpperCase ? UPPER_CASES : 0)
				+ (useLowerCase ? LOWER_CASES : 0);

		char[] space = fillSpace(useNumber, useUpperCase, useLowerCase, wide);

		if (wide == 0)
			throw new IllegalArgumentException();

		// With only digits allowed and canNumberBeFirst false, no first character could qualify,
		// so the redraw loop below would never end.
		if (!canNumberBeFirst && !useUpperCase && !useLowerCase)
			throw new IllegalArgumentException();

		if (size < 0)
			throw new IllegalArgumentException();

		com.seldatix.commons.typebuffer.StringBuilder sb = new com.seldatix.commons.typebuffer.StringBuilder();

		double random;

		// When canNumberBeFirst is false, the first character is redrawn until it is not a digit;
		// the remaining characters are drawn with no restriction.
		do {
			random = Math.random() * wide;
		} while (!canNumberBeFirst && Character.isDigit(space[(int) random]));

		sb.append(space[(int) random]);

		for (int i = 1; i < size; i++) {
			random = Math.random() * wide;
			sb.append(space[(int) random]);
		}

		return sb.toString();
	}

	/**
	 * Uses the same order as RandomChar: digits, then upper case, then lower case.
	 */
	private static char[] fillSpace(boolean useNumber, boolean useUpperCase,
			boolean useLowerCase, int wide) {
		char[] space = new char[wide];
		int j = 0;

		if (useNumber) {
			for (char k = '0'; k <= '9'; k++)
				space[j++] = k;
		}

		if (useUpperCase) {
			for (char k = 'A'; k <= 'Z'; k++)
				space[j++] = k;
		}

		if (useLowerCase) {
			for (char k = 'a'; k <= 'z'; k++)
				space[j++] = k;
		}

		return space;
	}
}
