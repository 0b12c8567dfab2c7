package com.seldatix.commons;

/**
 * Utility class for handling of java.lang.String objects.
 *
 */
public final class StringUtil
{
	/**
	 * Compares src with dst, ignoring leading and trailing space characters and
	 * any space characters that follow a compared character. If either src or
	 * dst is null, return false. If src and dst are the same, return true.
	 * 
	 * @param src target string
	 * @param dst target string
	 * @return true if src and dst are equal when those space characters are ignored
	 */
	public static boolean equalsIgnoreSpace(String src, String dst)
	{
		if (src == dst)
		{
			return true;
		}

		if ((src == null) || (dst == null))
		{
			return false;
		}

		// String.trim drops chars up to ' ' at both ends, while the loop below skips
		// Character.isWhitespace chars. The two sets differ.
		char[] srcArr = src.trim().toCharArray();
		char[] dstArr = dst.trim().toCharArray();

		int i, j;

		for (i = j = 0; i < srcArr.length && j < dstArr.length;)
		{
			if (srcArr[i] != dstArr[j])
			{
				return false;
			}
			i++;
			j++;
			// Whitespace after each matched char is skipped on both sides, so "a b c" equals
			// "abc".
			for (; i < srcArr.length && Character.isWhitespace(srcArr[i]); i++);
			for (; j < dstArr.length && Character.isWhitespace(dstArr[j]); j++);
		}

		if (i == srcArr.length && j == dstArr.length)
			return true;

		return false;
	}
}
