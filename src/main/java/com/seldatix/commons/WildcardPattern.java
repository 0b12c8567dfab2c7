/*
 * Matches a value against a pattern where '*' stands for any run of characters and '?' for exactly
 * one character. Runs of '*' are collapsed first. The pattern is then split into literal pieces
 * and '*' markers, and each piece is placed in the value from left to right while index tracks how
 * much of the value is used. A piece right after '*' may move forward; any other piece must start
 * exactly at index.
 */
package com.seldatix.commons;

import java.util.StringTokenizer;

/**
 *
 * Wildcardpatternmatchingroutine.
 * ?* 를 이용해서 주어진 데이터와 패턴을 매치시킨다.
 * ?문자는 문자 1개를 맞추면ok
 *
 */
public class WildcardPattern
{

	public static boolean matches(String patternIn, String valueIn)
	{
		if (patternIn == null)
		{
			throw new NullPointerException();
		}

		if (valueIn == null)
		{
			return false;
		}

		String value = valueIn;

		String pattern = reducePattern(patternIn);

		/* pattern 중 특수 문자('*'*)에 따른 처리 */
		boolean free = false;

		// The true flag returns each '*' as its own token, which turns free mode on for the next
		// literal piece.
		StringTokenizer sttok = new StringTokenizer(pattern, "*", true);
		String token = null;

		int index = 0;

		while (sttok.hasMoreTokens())
		{
			token = sttok.nextToken();

			if (token.equals("*"))
			{
				free = true; //'*'가 나왔으니, 다음에 나오는 패턴은 free=true로 검색하라
			} else
			{
				if (free)
				{
					free = false;

					// A following token can only be '*', so the earliest match is enough here. The
					// last piece instead takes the latest match so it can end at the value's end.
					// Example: pattern "a*c" on "abcbc" places "c" at 4, so index reaches 5, the
					// full length.
					if (sttok.hasMoreTokens())
					{
						// pattern의 중간
						int at = indexOf(token, value, index);
						if (at < 0)
						{
							return false;
						}

						index = at + token.length();
					} else
					{
						// token의 마지막 - '*' free 모드에서 마지막 패턴 (reverse pattern)
						int at = lastIndexOf(token, value, index);

						if (at < 0)
						{
							return false;
						}

						index = at + token.length();
					}
				} else
				{
					// match 되지 않으면 에러 바로나게
					int at = indexOf(token, value.substring(index), 0);
					if (at != 0)
					{
						return false;
					}

					index += token.length();
				}
			}
		}

		// A trailing '*' takes the rest of the value; otherwise every character must have been
		// used.
		if (free)
		{
			// token의 마지막이 '*'인 경우
			return true;
		} else
		{
			if (index == value.length())
			{
				return true;
			} else
			{
				return false;
			}
		}
	}

	private static int indexOf(String pattern, String value, int index)
	{
		int patternLength = pattern.length();
		int valueLength = value.length();

		if (patternLength > valueLength)
		{
			return -1;
		}

		for (int v = index; v <= valueLength - patternLength; v++)
		{
			boolean failed = false;

			failed = indexOf(pattern, value, patternLength, v);

			if (!failed)
			{
				return v;
			}
		}

		return -1;
	}

	/**
	 * @return true if pattern does not match value at position v
	 */
	private static boolean indexOf(String pattern, String value, int patternLength, int v)
	{
		boolean failed = false;

		for (int offset = 0; offset < patternLength; offset++)
		{
			char c = pattern.charAt(offset);
			if (c != '?' && c != value.charAt(v + offset))
			{
				failed = true;
				break;
			}
		}
		return failed;
	}

	private static int lastIndexOf(String pattern, String value, int index)
	{
		int patternLength = pattern.length();
		int valueLength = value.length();

		if (patternLength > valueLength)
		{
			return -1;
		}

		// The scan runs down from the last start that still fits, but never below index.
		for (int v = valueLength - patternLength; v >= index; v--)
		{
			boolean failed = false;

			failed = indexOf(pattern, value, patternLength, v);

			if (!failed)
			{
				return v;
			}
		}

		return -1;
	}

	private static String reducePattern(String patternIn)
	{
		String pattern = patternIn;

		// 다 중 '*' 을 하나로 축약
		int start = 0;
		String toReplace = "**";

		int toReduce = pattern.indexOf(toReplace, start);
		com.seldatix.commons.typebuffer.StringBuilder sb = new com.seldatix.commons.typebuffer.StringBuilder();

		// Example: "a***b" finds "**" at 1, appends "a*", skips to 4, then appends "b" to give
		// "a*b".
		while (toReduce >= 0)
		{
			sb.append(pattern.substring(start, toReduce));
			sb.append('*');

			start = toReduce + toReplace.length();

			while (start < pattern.length())
			{
				if (pattern.charAt(start) == '*')
				{
					start++;
				} else
				{
					break;
				}
			}

			toReduce = pattern.indexOf(toReplace, start);
		}

		pattern = sb.append(pattern.substring(start)).toString();

		return pattern;
	}
}
