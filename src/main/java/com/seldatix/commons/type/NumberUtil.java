/*
 * Parses signed integers from a slice of a char array, gives English ordinal suffixes and
 * left-pads ints with zeros. parseInt and parseLong build the value as a negative number and test
 * it against a precomputed bound before each multiply and subtract, so overflow throws
 * NumberFormatException instead of wrapping. isDigit is a separate ASCII check; the parsers call
 * Character.digit instead.
 */
package com.seldatix.commons.type;

public class NumberUtil {

	// Int
	public static boolean isDigit(char ch, int radix) {

		// A radix outside 2..36 rejects every char.
		if (!(2 <= radix && radix <= 36)) {
			return false;
		}

		// Above radix 10 all ten decimal digits pass, plus radix - 10 letters in either case:
		// radix 16 accepts 'a'..'f' and 'A'..'F' but not 'g'. Only ASCII chars pass here.
		return (radix <= 10) ? ('0' <= ch && ch < '0' + radix)
				: ((ch <= '9') ? ('0' <= ch && ch < '0' + radix)
						: (('A' <= ch && ch < 'A' + (radix - 10)) || ('a' <= ch && ch < 'a' + (radix - 10))));
	}

	public static int parseInt(char[] chars, int offset, int len, int radix) throws NumberFormatException {

		int result = 0;
		boolean negative = false;
		int i = offset, limit, multmin, digit;
		int max = offset + len;

		if (len > 0) {

			// Only '-' is taken as a sign; a leading '+' goes to Character.digit, yields -1 and
			// throws.
			if (chars[offset] == '-') {

				negative = true;
				// A negative result may reach MIN_VALUE, whose magnitude is one more than
				// MAX_VALUE, which is why the sum is kept negative.
				limit = Integer.MIN_VALUE;
				i++;

			} else {

				limit = -Integer.MAX_VALUE;
			}

			// multmin is the smallest running value that can be multiplied by radix without
			// passing limit; for radix 10 and no sign it is -214748364.
			multmin = limit / radix;

			if (i < max) {

				digit = Character.digit(chars[i++], radix);

				if (digit < 0) {

					throw new NumberFormatException("For input string: \"" + String.valueOf(chars, offset, len) + "\"");

				} else {

					result = -digit;
				}
			}

			while (i < max) {

				// accumulating negatively avoids surprises near MAX_VALUE
				digit = Character.digit(chars[i++], radix);

				if (digit < 0) {

					throw new NumberFormatException("For input string: \"" + String.valueOf(chars, offset, len) + "\"");
				}

				// Tracing "2147483648": after nine digits result is -214748364, which passes;
				// times 10 gives -2147483640, below limit + 8 = -2147483639, so it throws.
				if (result < multmin) {

					throw new NumberFormatException("For input string: \"" + String.valueOf(chars, offset, len) + "\"");
				}

				result *= radix;

				if (result < limit + digit) {

					throw new NumberFormatException("For input string: \"" + String.valueOf(chars, offset, len) + "\"");

				} else {

					result -= digit;
				}
			}

		} else {

			throw new NumberFormatException("For input string: \"" + String.valueOf(chars, offset, len) + "\"");
		}

		if (negative) {

			// i only moves past offset + 1 if a digit followed the '-', so a lone "-" throws here.
			if (i > offset + 1) {

				return result;

			} else { /* Only got "-" */

				throw new NumberFormatException("For input string: \"" + String.valueOf(chars, offset, len) + "\"");
			}

		} else {

			return -result;
		}
	}

	// Long
	public static long parseLong(char[] chars, int offset, int len, int radix) throws NumberFormatException {

		long result = 0;
		boolean negative = false;
		int i = offset, digit;
		long limit, multmin;
		int max = offset + len;

		if (len > 0) {

			if (chars[offset] == '-') {

				negative = true;
				limit = Long.MIN_VALUE;
				i++;

			} else {

				limit = -Long.MAX_VALUE;
			}

			// Same bounds as parseInt with long limits; for radix 10 and no sign multmin is
			// -922337203685477580.
			multmin = limit / radix;

			if (i < max) {

				digit = Character.digit(chars[i++], radix);

				if (digit < 0) {

					throw new NumberFormatException("For input string: \"" + String.valueOf(chars, offset, len) + "\"");

				} else {

					result = -digit;
				}
			}

			while (i < max) {

				// accumulating negatively avoids surprises near MAX_VALUE
				digit = Character.digit(chars[i++], radix);

				if (digit < 0) {

					throw new NumberFormatException("For input string: \"" + String.valueOf(chars, offset, len) + "\"");
				}

				if (result < multmin) {

					throw new NumberFormatException("For input string: \"" + String.valueOf(chars, offset, len) + "\"");
				}

				result *= radix;

				if (result < limit + digit) {

					throw new NumberFormatException("For input string: \"" + String.valueOf(chars, offset, len) + "\"");

				} else {

					result -= digit;
				}
			}

		} else {

			throw new NumberFormatException("For input string: \"" + String.valueOf(chars, offset, len) + "\"");
		}

		if (negative) {

			if (i > offset + 1) {

				return result;

			} else { /* Only got "-" */

				throw new NumberFormatException("For input string: \"" + String.valueOf(chars, offset, len) + "\"");
			}

		} else {

			return -result;
		}
	}

	public static String getOrdinalSuffix(int num) {

		num = num < 0 ? -num : num;
		String suffix = "th";
		int ones = num % 10;
		// tenth is the tens digit and sends 11, 12, 13, 111 and the like to "th": 112 gives ones 2
		// and tenth 1, so "th", while 22 gives "nd".
		int tenth = (num % 100) / 10;

		if (ones <= 3 && ones >= 1 && tenth != 1) {

			if (ones == 1) {
				suffix = "st";
			} else if (ones == 2) {
				suffix = "nd";
			} else if (ones == 3) {
				suffix = "rd";
			}
		}
		return suffix;
	}

	/**
	 * Left-pads num with zeros to len digits, e.g. (42, 5) gives "00042". A number with more
	 * digits than len throws. Zero counts as one digit, so (0, 3) gives "000".
	 */
	public static String getString(int num, int len) {

		int numberLen = 1;

		// Counts digits by repeated division: 1234 divides to 123, 12, 1, 0, giving numberLen 4.
		for (int rest = num / 10; rest != 0; rest /= 10) {
			numberLen++;
		}

		if (numberLen > len) {

			throw new NumberFormatException("Length of number(" + num + ") is exceed given length(" + len + ")");

		} else if (numberLen == len) {

			return String.valueOf(num);

		} else {

			StringBuffer buf = new StringBuffer();

			for (int i = 0; i < len - numberLen; i++) {

				buf.append('0');
			}
			buf.append(num);

			return buf.toString();
		}
	}

}
