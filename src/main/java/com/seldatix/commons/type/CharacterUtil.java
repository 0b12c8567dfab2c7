/*
 * Tests ASCII ranges only, so non-ASCII digits and letters give false.
 */
package com.seldatix.commons.type;

public final class CharacterUtil {

	private CharacterUtil() {
	}

	public static boolean isAsciiNum(char c) {
		return '0' <= c && c <= '9';
	}

	public static boolean isAsciiAlpha(char c) {
		return ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z');
	}
}
