package com.seldatix.commons.type;

import com.seldatix.commons.CharVector;
import com.seldatix.commons.typebuffer.MyCharBuffer;
import com.seldatix.commons.typebuffer.StringBuilder;

public final class StringUtil {

	private StringUtil() {

		// no instantiation
	}

	/** Easy null handling for hashcode computation */
	public static final int hashCode(String x) {
		return x == null ? 0 : x.hashCode();
	}

	/**
	 * Null safe indexOf
	 * 
	 * @param source
	 *            - the target for searching
	 * @param pattern
	 *            - pattern to search for
	 * @return the index of first occurrence of the pattern, -1 if either is null
	 */
	public static final int indexOf(String source, String pattern) {

		if (source == null || pattern == null) {
			return -1;
		}

		return source.indexOf(pattern);
	}

	/** String.endsWith() ignore case */
	public static final boolean endsWithIgnoreCase(String contents, String suffix) {

		// If suffix is longer than contents, the start offset is negative and regionMatches
		// returns false.
		return contents.regionMatches(true, contents.length() - suffix.length(), suffix, 0, suffix.length());
	}

	/** String.startsWith() ignore case */
	public static final boolean startsWithIgnoreCase(String contents, String prefix) {

		// A prefix longer than contents gives false.
		return contents.regionMatches(true, 0, prefix, 0, prefix.length());
	}

	public static final String condenseWhitespaces(String str) {
		return condenseWhitespaces(str, ' ');
	}

	/**
	 * 연속되어 있는 스페이스를 지정된 스페이스로 치환한다. 트랜스포머로써 ToLower 등 기능과 비슷하다.
	 * 
	 * @param str
	 *            연속된 스페이스를 포함한 필드 값
	 * @param c
	 *            기존의 스페이스를 대체할 다른 스페이스
	 */
	public static final String condenseWhitespaces(String str, char c) {

		char[] arr = str.toCharArray();
		char[] copied = new char[arr.length];

		int pos = 0;
		boolean prevSpace = false;

		for (int i = 0; i < arr.length; i++) {

			if (Character.isWhitespace(arr[i])) {

				if (prevSpace == false) {
					copied[pos++] = c;
				}

				prevSpace = true;

			} else {

				copied[pos++] = arr[i];
				prevSpace = false;
			}
		}
		return new String(copied, 0, pos);

	}

	/** Easy null handling for String.length */
	public static final boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Equality test that ignores surrounding whitespace and whitespace following
	 * each matched character
	 */
	public static final boolean equalsIgnoreSpace(String src, String dst) {

		if (src == dst)
			return true;
		if (src == null || dst == null)
			return false;

		src = src.trim();
		dst = dst.trim();

		char[] chars1 = src.toCharArray();
		char[] chars2 = dst.toCharArray();

		int k = 0;
		int l = 0;
		while (k < chars1.length && l < chars2.length) {
			if (chars1[k] != chars2[l]) {
				return false;
			}
			k++;
			l++;
			while (k < chars1.length && Character.isWhitespace(chars1[k])) {
				k++;
			}
			while (l < chars2.length && Character.isWhitespace(chars2[l])) {
				l++;
			}
		}
		// Both sides must be fully consumed, so "ab" against "abc" is false.
		if (k == chars1.length && l == chars2.length) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * Null safe equality (relies on String.equals() somewhere, don't use for
	 * advanced purpose)
	 */
	public static final boolean equals(String left, String right) {

		if (left == right) {
			return true;
		}

		if (left == null || right == null) {
			return false;
		}

		return left.equals(right);
	}

	/**
	 * Null safe ignore case Equality test (relies on String.equalsIgnoreCase()
	 * somewhere, don't use for advanced purpose)
	 */
	public static final boolean equalsIgnoreCase(String left, String right) {

		if (left == right) {
			return true;
		}

		if (left == null || right == null) {
			return false;
		}

		return left.equalsIgnoreCase(right);
	}

	/**
	 * @return returns true when all the chars are korean
	 */
	public static final boolean isKorean(String word) {

		if (word == null) {

			return false;
		}

		int size = word.length();

		// An empty string counts as not Korean.
		if (size == 0) {

			return false;
		}

		for (int i = 0, j = size; i < j; i++) {

			if (!isKorean(word.charAt(i))) {

				return false;
			}
		}
		return true;
	}

	/**
	 * @return The string contains korean chars
	 */
	public static final boolean isKoreanExist(String word) {

		if (word == null) {

			return false;
		}

		int size = word.length();

		if (size == 0) {

			return false;
		}

		for (int i = 0, j = size; i < j; i++) {

			if (isKorean(word.charAt(i))) {

				return true;
			}
		}
		return false;
	}

	/**
	 * @return if the given char stands between 가~힣
	 */
	public static final boolean isKorean(char c) {

		// 44032..55203 is the precomposed Hangul syllable block U+AC00..U+D7A3. Standalone jamo
		// are not included.
		if (c > 55203) {

			return false;

		} else if (c < 44032) {

			return false;
		}
		return true;
	}

	/**
	 * 
	 * Returns if the given word has alphabet
	 * 
	 * @return boolean
	 */
	public static final boolean isAlphaExist(String word) {

		if (word == null || word.length() == 0) {

			return false;
		}

		for (int c, i = 0, j = word.length(); i < j; i++) {

			c = Character.getType(word.charAt(i));

			// Only upper and lower case letters count. Titlecase, modifier and other letters,
			// Hangul among them, do not.
			if (c == Character.LOWERCASE_LETTER || c == Character.UPPERCASE_LETTER) {

				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * Removes all the characters between parentheses, the parentheses included.
	 * An unclosed parenthesis removes the rest of the input.
	 */
	public static final String removeBraket(String input) {

		// Returns the input when either paren is missing, so a stray ')' without any '(' is kept.
		if (input.indexOf('(') < 0 || input.indexOf(')') < 0) {

			return input;
		}

		int size = input.length();
		MyCharBuffer mcb = new MyCharBuffer(size);

		for (int i = 0; i < size; i++) {

			if (input.charAt(i) == '(') {

				// Stops on the ')', which the for loop's i++ then skips. Parentheses do not nest:
				// "(a(b)c)" gives "c)".
				while (i < size && input.charAt(i) != ')') {

					++i;
				}
			} else {

				mcb.append(input.charAt(i));
			}
		}
		return mcb.toString();
	}

	/** Checks that every char of the given vector is an ASCII digit */
	public static final boolean isNum(CharVector s) {
		// Checks vector[start, start+length). An empty vector gives true.
		for (int i = s.start, j = s.start + s.length; i < j; i++) {

			char c = s.vector[i];

			if (!CharacterUtil.isAsciiNum(c)) {

				return false;
			}
		}
		return true;
	}

	/** Converts the given array to upper case in place */
	public static final char[] toUpper(char[] word) {

		for (int i = 0, j = word.length; i < j; i++) {

			if (Character.isLowerCase(word[i])) {
				word[i] = Character.toUpperCase(word[i]);
			}
		}
		return word;
	}

	public static final String toUpper(String word) {

		// Returns the same instance when there is nothing to convert.
		if (!containsLower(word)) {
			return word;
		}

		char[] result = toUpper(word.toCharArray());

		return new String(result);
	}

	public static final boolean containsLower(String word) {

		for (int i = 0, j = word.length(); i < j; i++) {

			char c = word.charAt(i);

			if (Character.isLowerCase(c)) {

				return true;
			}
		}
		return false;
	}

	/** Calls toUpper() on each element of the array. */
	public static final String[] toUpper(String[] str) {

		// Replaces the elements of the given array.
		for (int i = 0, j = str.length; i < j; i++) {

			str[i] = toUpper(str[i]);
		}
		return str;
	}

	/**
	 * One string per char, so a surrogate pair is split into two halves.
	 */
	public static final String[] wordBreaker(String key) {

		if (key == null) {

			return null;
		}

		int len = key.length();
		String[] str = new String[len];

		for (int i = 0, j = len; i < j; i++) {

			str[i] = key.substring(i, i + 1);
		}

		return str;
	}

	/**
	 * Returns the number of occurrences, not a boolean.
	 */
	public static final int contains(String s, char c) {

		int num = 0;

		for (int i = 0, j = s.length(); i < j; i++) {
			if (s.charAt(i) == c) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Doubles esc and writes each org[o] as esc followed by rep[o]. org and rep are parallel
	 * arrays, and the first match wins. With esc '\\', org {'\n'} and rep {'n'}, a newline becomes
	 * "\\n".
	 */
	public static final String escape(String str, char esc, char[] org, char[] rep) {

		char[] cs = str.toCharArray();

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cs.length; i++) {

			if (cs[i] == esc) {
				sb.append(esc).append(esc);
			} else {

				boolean found = false;

				for (int o = 0; o < org.length; o++) {

					if (cs[i] == org[o]) {
						sb.append(esc).append(rep[o]);
						found = true;
						break;
					}
				}

				if (!found) {
					sb.append(cs[i]);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Undoes the three-argument escape. A trailing lone esc is dropped. An esc followed by an
	 * unknown char keeps the esc, and the char is copied on the next pass.
	 */
	public static final String unescape(String str, char esc, char[] org, char[] rep) {

		char[] cs = str.toCharArray();
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < cs.length; i++) {

			if (cs[i] == esc) {

				if (i + 1 >= cs.length) {
					continue;
				}

				if (cs[i + 1] == esc) {
					sb.append(esc);
					i++;
				} else {

					boolean found = false;

					for (int o = 0; o < rep.length; o++) {

						if (rep[o] == cs[i + 1]) {
							sb.append(org[o]);
							found = true;
							i++;
							break;
						}
					}

					if (!found) {
						sb.append(cs[i]);
					}
				}
			} else {
				sb.append(cs[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * 주어진 문자를 하나 더 삽입하여 escape 시킨다.
	 * <blockquote>
	 * 
	 * <pre>
	 * StringUtil.escape(&quot;This is 'paper'&quot;, \'\')
	 * 
	 * --&gt;
	 * 
	 *  This is ''paper''
	 * </pre>
	 * 
	 * </blockquote>
	 */
	public static final String escape(String str, char esc) {

		int start = 0;

		int at = str.indexOf(esc, start);

		// 인식후보가 없다.
		if (at == -1) {
			return str;
		}

		// 여기까지 왔으면 키가 1개 이상 있다.
		StringBuilder sb = new StringBuilder(str.length());

		do {
			// start~at 까지는 일단 복사한다.
			// at은 인식해야 할 대상임.
			sb.append(str.substring(start, at + 1));
			// esc 하나 더!!
			sb.append(esc);
			// Searching resumes after the original char, so the doubled copy is not matched again.
			start = at + 1;

		} while ((at = str.indexOf(esc, start)) != -1);

		// 마지막 꼬리를 붙인다.
		sb.append(str.substring(start));

		return sb.toString();
	}

	/**
	 * Collapses each doubled esc to one; a single esc is kept: "a''b" gives "a'b", and "'''" gives
	 * "''".
	 */
	public static final String unescape(String str, char esc) {

		char[] cs = str.toCharArray();

		int start = 0;

		int at = CharArrayUtil.indexOf(cs, esc, start);

		// 인식 후보가 없다.
		if (at == -1) {
			return str;
		}

		StringBuilder sb = new StringBuilder(cs.length);

		do {
			// at까지가 유효한 문자열임, 이거는 살린다.
			// 씹어야할 놈이 아직 남았으므로, 씹어야할 녀석이 나오면
			// 넘겨버릴 만한 데까지 일단 살아줘야 됨.
			sb.append(cs, start, at + 1 - start);
			// 일단 at+1이 새로운 검색의 시작값이 됨.
			start = at + 1;
			// 만약, at+1이 esc와 같으면 start+1의 값이 새로운 시작값이 됨.
			if (at + 1 < cs.length && cs[at + 1] == esc) {
				start = at + 2;
			}

		} while ((at = CharArrayUtil.indexOf(cs, esc, start)) != -1);

		sb.append(CharArrayUtil.copyOf(cs, start));

		return sb.toString();
	}

	/** Removes any whitespaces */
	public static final String removeWhitespaces(String str) {

		char[] arr = str.toCharArray();
		char[] copied = new char[arr.length];

		int pos = 0;

		for (int i = 0; i < arr.length; i++) {

			if (!Character.isWhitespace(arr[i])) {

				copied[pos++] = arr[i];
			}
		}
		return new String(copied, 0, pos);
	}

	/** Easy remover */
	public static final String remove(String source, String pattern) {

		int offset = 0;
		int at = source.indexOf(pattern, offset);

		// An empty pattern matches everywhere and removes nothing.
		if (at == -1 || pattern.length() == 0) {
			return source;
		}

		int pLen = pattern.length();
		int sLen = source.length();
		// This size is only the initial capacity.
		StringBuilder sb = new StringBuilder(sLen - pLen);

		char[] cs = source.toCharArray();

		do {
			sb.append(cs, offset, at - offset);
			offset = at + pLen;
		} while ((at = source.indexOf(pattern, offset)) != -1);

		sb.append(cs, offset, sLen - offset);

		return sb.toString();
	}

	/**
	 * The rest of the string is lowercased: "hELLO" gives "Hello".
	 */
	public static final String capitalize(String s) {

		if (s.length() == 0) {
			return s;
		}

		return new StringBuilder(s.length()).append(Character.toUpperCase(s.charAt(0))).append(
				s.substring(1).toLowerCase()).toString();
	}

	public static final String padding(String x, int size, char c) {

		return padding(x, size, false, c);
	}

	public static final String padding(String x, int size, boolean left) {

		return padding(x, size, left, ' ');
	}

	public static final String padding(String x, int size) {

		return padding(x, size, false);
	}

	/** Character padder */
	public static final String padding(String x, int size, boolean left, char c) {

		if (size < 0) {

			throw new IllegalArgumentException("None negative size is required");	
		}

		if (x.length() < size) {

			char[] cp = new char[size];

			if (left) {

				int at = size - x.length();
				x.getChars(0, x.length(), cp, at);

				for (int i = 0; i < at; i++) {

					cp[i] = c;
				}

			} else {

				x.getChars(0, x.length(), cp, 0);

				for (int i = x.length(); i < size; i++) {

					cp[i] = c;
				}
			}
			return new String(cp);
		}
		return x;
	}

	public static final String replace(String source, char find, String change) {

		return replace(source, String.valueOf(find), change);
	}

	/** Easy replacer */
	public static final String replace(String source, String find, String change) {

		int offset = 0;
		int at = source.indexOf(find, offset);

		// An empty find string is not replaced.
		if (at == -1 || find.length() == 0) {

			return source;
		}

		int pLen = find.length();
		int sLen = source.length();

		StringBuilder sb = new StringBuilder(sLen - pLen);

		char[] cs = source.toCharArray();

		do {
			sb.append(cs, offset, at - offset).append(change);
			offset = at + pLen;

		} while ((at = source.indexOf(find, offset)) != -1);

		sb.append(cs, offset, sLen - offset);
		return sb.toString();
	}

	/** Limit size without any concern about ending */
	public static final String limit(String source, int size) {

		if (source.length() > size) {

			return source.substring(0, size);
		}
		return source;
	}

	/** Limit with ending */
	public static final String limit(String source, int size, String ending) {

		// A truncated result is exactly size chars, ending included: ("abcdefgh", 5, "...") gives
		// "ab...".
		if (ending.length() > size) {

			throw new IllegalArgumentException("Ending size cannot exceed limit size: " + ending.length() + ">" + size);
		}

		if (source.length() > size) {

			return source.substring(0, size - ending.length()) + ending;
		}
		return source;
	}
}
