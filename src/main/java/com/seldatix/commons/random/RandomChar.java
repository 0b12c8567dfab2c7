/*
 * Picks one random character from an inclusive char range, from a given array, or from a
 * flag-chosen set of digits and ASCII letters. In each case Math.random is scaled by the set size
 * and truncated to an index.
 */
package com.seldatix.commons.random;

/**
 * char형 문자를 random하게 생성하기 위한 모듈. 숫자(48~57), 영문 대문자(65~90), 영문 소문자(97~122)에서 random하게
 * 추출하는 기능을 제공.
 */

public class RandomChar {
	static final int NUMBERS = 10;
	static final int LOWER_CASES = 'z' - 'a' + 1;
	static final int UPPER_CASES = 'Z' - 'A' + 1;
	static final int TOTAL_ALPHABETS = LOWER_CASES + UPPER_CASES;

	public static char generate(char from, char to) {
		// The range is inclusive: 'a' to 'c' gives wide 3 and offsets 0 to 2. If to is before
		// from, wide is zero or less and the call is rejected.
		int wide = to - from + 1;

		if (wide <= 0)
			throw new IllegalArgumentException();

		double random = Math.random() * wide;

		return (char) (from + (int) random);
	}

	public static char generate(char[] space) {
		int wide = space.length;

		if (wide == 0)
			throw new IllegalArgumentException();

		return space[(int) (Math.random() * wide)];
	}

	public static char generateAlphaNumeric(boolean useNumber,
			boolean useUpperCase, boolean useLowerCase) {
		int wide = (useNumber ? NUMBERS : 0) + (useUpperCase ? UPPER_CASES : 0)
				+ (useLowerCase ? LOWER_CASES : 0);

		// space is built before wide is checked; with every flag false it is empty and the check
		// below throws.
		char[] space = fillSpace(useNumber, useUpperCase, useLowerCase, wide);

		if (wide == 0)
			throw new IllegalArgumentException();

		double random = Math.random() * wide;

		return space[(int) random];
	}

	private static char[] fillSpace(boolean useNumber, boolean useUpperCase,
			boolean useLowerCase, int wide) {
		// For example, digits plus lower case put '0'..'9' at 0-9 and 'a'..'z' at 10-35.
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
