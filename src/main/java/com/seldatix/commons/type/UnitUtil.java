package com.seldatix.commons.type;

import com.seldatix.commons.units.BinaryMultiples;

public final class UnitUtil {

	/**
	 * Parses a size with an optional case-insensitive suffix, where G, M and K are powers of 1024
	 * and B means bytes. For example, "4k" gives 4096, and "12" or "12b" gives 12. An empty string
	 * throws from charAt, and a suffixed size past the int range throws ArithmeticException.
	 */
	public static final int toInt(String size) {

		if(Character.toUpperCase(size.charAt(size.length()-1)) == 'G') {
			return Math.multiplyExact(Integer.parseInt(size.substring(0, size.length()-1)), BinaryMultiples.GIGA);
		}else if(Character.toUpperCase(size.charAt(size.length()-1)) == 'M') {
			return Math.multiplyExact(Integer.parseInt(size.substring(0, size.length()-1)), BinaryMultiples.MEGA);
		}else if(Character.toUpperCase(size.charAt(size.length()-1)) == 'K') {
			return Math.multiplyExact(Integer.parseInt(size.substring(0, size.length()-1)), BinaryMultiples.KILO);
		}else if(Character.toUpperCase(size.charAt(size.length()-1)) == 'B') {
			return (Integer.parseInt(size.substring(0, size.length()-1)));
		}else if(Character.toUpperCase(size.charAt(size.length()-1)) >= '0' && Character.toUpperCase(size.charAt(size.length()-1)) <= '9'){
			return Integer.parseInt(size);
		}else {
			// Any other trailing character, such as 'T' or a space, is rejected before parsing.
			throw new NumberFormatException("[ " + size.charAt(size.length()-1) + " ], Illegal Unit.");
		}
	}

	/**
	 * Uses the same suffix rules as toInt, but the math is done in long, so "8G" gives 8589934592.
	 */
	public static final long toLong(String size) {

		if(Character.toUpperCase(size.charAt(size.length()-1)) == 'G') {
			return (Long.parseLong(size.substring(0, size.length()-1)))*BinaryMultiples.GIGA;
		}else if(Character.toUpperCase(size.charAt(size.length()-1)) == 'M') {
			return (Long.parseLong(size.substring(0, size.length()-1)))*BinaryMultiples.MEGA;
		}else if(Character.toUpperCase(size.charAt(size.length()-1)) == 'K') {
			return (Long.parseLong(size.substring(0, size.length()-1)))*BinaryMultiples.KILO;
		}else if(Character.toUpperCase(size.charAt(size.length()-1)) == 'B') {
			return (Long.parseLong(size.substring(0, size.length()-1)));
		}else if(Character.toUpperCase(size.charAt(size.length()-1)) >= '0' && Character.toUpperCase(size.charAt(size.length()-1)) <= '9'){
			return Long.parseLong(size);
		}else {
			throw new NumberFormatException("[ " + size.charAt(size.length()-1) + " ], Illegal Unit.");
		}
	}
}
