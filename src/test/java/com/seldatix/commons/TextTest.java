/*
 * Unit tests that pin the behaviour of the text helpers: CharVector views over char arrays and
 * their comparators, the tokenizer, wildcard matching, string and char-array utilities, naming
 * conversion, Base64, and the Japanese and Korean helpers. Each test builds small literal inputs
 * and compares the results with hand-worked expectations. The tests share no state, so they can
 * run in any order.
 */
package com.seldatix.commons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldatix.commons.coding.Base64;
import com.seldatix.commons.develop.NamingConvention;
import com.seldatix.commons.extension.CharVectorExtensions;
import com.seldatix.commons.language.JapaneseUtil;
import com.seldatix.commons.language.KoreanUtil;
import com.seldatix.commons.type.CharArrayUtil;

import java.util.Arrays;


import org.junit.Test;

public class TextTest {

	@Test
	public void charVector() {
		CharVector ab = CharVector.valueOf("ab");
		CharVector abc = CharVector.valueOf("abc");
		// A strict prefix sorts first, so "ab" against "abc" gives -1.
		assertEquals(-1, ab.compareTo(abc));
		assertEquals(0, CharVector.valueOf("AB").compareToIgnoreCase(ab));
		assertTrue(ab.equalsIgnoreCase(CharVector.valueOf("aB")));
		assertTrue(CharVector.valueOf(" a  b ").equalsIgnoreSpace(ab));
		assertFalse(ab.equalsIgnoreSpace(abc));
		// The expected hash follows the 31-multiplier string formula: 31*97 + 98 = 3105 for 'a'
		// and 'b'.
		assertEquals(3105, ab.hashCode());
		assertEquals(ab, abc.subSequence(0, 2));
		assertArrayEquals("bc".toCharArray(), ((CharVector) abc.subSequence(1, 3)).toCharArray());
		assertEquals("ABC", CharVector.valueOf("aBc").getUpperCharVector().toString());
		assertTrue(CharVector.getComparator().compare(ab, abc) < 0);
		assertEquals(0, CharVector.getComparator(true).compare(ab, CharVector.valueOf("AB")));
		CharVector[] words = { CharVector.valueOf("banana"), CharVector.valueOf("Cherry"), CharVector.valueOf("apple"), CharVector.valueOf("Apricot") };
		// The ignore-case comparator must put "apple" before "Apricot": after "ap" they differ at
		// 'p' versus 'r', regardless of case.
		Arrays.sort(words, CharVector.getComparator(true));
		assertEquals("[apple, Apricot, banana, Cherry]", Arrays.toString(words));
		char[] a = "xyz".toCharArray();
		// Both vectors share one backing array, and the test expects the one starting at offset 0
		// to order first, even though it is the longer one.
		assertTrue(CharVector.getPositionComparator().compare(CharVector.valueOf(a, 0, 2), CharVector.valueOf(a, 1, 1)) < 0);
	}

	@Test
	public void charVectorEqualsAcrossStartsOfOneArray() {
		char[] a = "abab".toCharArray();
		// Equality compares content, not offsets: "ab" at start 0 and "ab" at start 2 of "abab"
		// must be equal.
		assertTrue(new CharVector(a, 0, 2).equals(new CharVector(a, 2, 2)));
		assertEquals(new CharVector(a).subSequence(0, 2), new CharVector(a).subSequence(2, 4));
		// A view over the same array at a shifted start ("ba") must not compare equal.
		assertFalse(new CharVector(a, 0, 2).equals(new CharVector(a, 1, 2)));
	}

	@Test
	public void charVectorExtensions() {
		assertEquals(-1, CharVectorExtensions.compareCharVector(CharVector.valueOf("ab"), CharVector.valueOf("abc")));
		char[] text = "ABCDEF".toCharArray();
		CharVector[] first = { new CharVector(text, 0, 1), new CharVector(text, 4, 1) };
		CharVector[] second = { new CharVector(text, 2, 1) };
		// The inputs are single-char views into "ABCDEF", and the merged result is expected in
		// text order A, C, E.
		CharVector[] merged = CharVectorExtensions.mergeCv(first, second);
		assertEquals("A C E", merged[0] + " " + merged[1] + " " + merged[2]);
		assertTrue(CharVectorExtensions.isAlphaExist(CharVector.valueOf("1a")));
		// Hangul is not counted as an alphabetic character here, so digits plus '가' report no
		// alpha.
		assertFalse(CharVectorExtensions.isAlphaExist(CharVector.valueOf("12가")));
		CharVector cv = CharVectorExtensions.charArrayToCharVector("hi".toCharArray());
		assertArrayEquals("i".toCharArray(), CharVectorExtensions.charVectorToCharArray(new CharVector(cv.vector, 1, 1)));
	}

	@Test
	public void liteTokenizer() {
		LiteTokenizer tokenizer = new LiteTokenizer("a  b", ' ');
		assertEquals("a", tokenizer.nextToken());
		// Two adjacent delimiters yield an empty token between them rather than being collapsed.
		assertEquals("", tokenizer.nextToken());
		assertTrue(tokenizer.hasMoreTokens());
		assertEquals("b", tokenizer.nextToken());
		assertFalse(tokenizer.hasMoreTokens());
	}

	@Test
	public void wildcardPattern() {
		assertTrue(WildcardPattern.matches("192.168.*", "192.168.0.1"));
		// The match is anchored at the start, so a leading "x" makes "ab*" fail.
		assertFalse(WildcardPattern.matches("ab*", "xab"));
	}

	@Test
	public void strings() {
		assertEquals("a--b--c", com.seldatix.commons.type.StringUtil.replace("a.b.c", ".", "--"));
		assertEquals("000ab", com.seldatix.commons.type.StringUtil.padding("ab", 5, true, '0'));
		// The limit of 5 includes the suffix: two kept characters plus "..." give length 5.
		assertEquals("ab...", com.seldatix.commons.type.StringUtil.limit("abcdefgh", 5, "..."));
		// A newline maps to backslash-n, and the escape character itself is doubled, so the
		// unescape below must reverse both mappings.
		String escaped = com.seldatix.commons.type.StringUtil.escape("a\nb\\", '\\', new char[] { '\n' }, new char[] { 'n' });
		assertEquals("a\\nb\\\\", escaped);
		assertEquals("a\nb\\", com.seldatix.commons.type.StringUtil.unescape(escaped, '\\', new char[] { '\n' }, new char[] { 'n' }));
		assertEquals("This is ''paper''", com.seldatix.commons.type.StringUtil.escape("This is 'paper'", '\''));
		assertEquals("a'b", com.seldatix.commons.type.StringUtil.unescape("a''b", '\''));
		assertEquals("Hello", com.seldatix.commons.type.StringUtil.capitalize("hELLO"));
		assertEquals("a b", com.seldatix.commons.type.StringUtil.condenseWhitespaces("a   b"));
		// Text inside a closed pair is dropped, and so is an unclosed "(" through the end of the
		// string.
		assertEquals("ac", com.seldatix.commons.type.StringUtil.removeBraket("a(b)c(d"));
		assertTrue(com.seldatix.commons.type.StringUtil.isNum(CharVector.valueOf("123")));
		assertFalse(com.seldatix.commons.type.StringUtil.isNum(CharVector.valueOf("1a3")));
		assertTrue(com.seldatix.commons.type.StringUtil.isKorean("한국"));
		assertTrue(StringUtil.equalsIgnoreSpace(" a b ", "ab"));
	}

	/**
	 * The timeout turns a loop that never advances on an empty pattern into a failure instead of a
	 * hung build.
	 */
	@Test(timeout = 10000)
	public void stringsLeaveAnEmptyPatternAlone() {
		assertEquals("abc", com.seldatix.commons.type.StringUtil.replace("abc", "", "-"));
		assertEquals("abc", com.seldatix.commons.type.StringUtil.remove("abc", ""));
	}

	@Test
	public void charArrayUtil() {
		char[] ab = "ab".toCharArray();
		assertEquals(3105, CharArrayUtil.hashCode(ab, 0, 2));
		// Lower-casing before hashing must give "AB" the same value as "ab", which is 3105.
		assertEquals(CharArrayUtil.hashCode(ab, 0, 2), CharArrayUtil.hashCodeLowerCase("AB".toCharArray(), 0, 2));
		assertEquals(-1, CharArrayUtil.compareTo(ab, "abc".toCharArray()));
		assertEquals(0, CharArrayUtil.compareToIgnoreCase(ab, "AB".toCharArray()));
		char[][] words = { "banana".toCharArray(), "Cherry".toCharArray(), "apple".toCharArray(), "Apricot".toCharArray() };
		Arrays.sort(words, CharArrayUtil.getIgnoreCaseComparator());
		assertArrayEquals(new char[][] { "apple".toCharArray(), "Apricot".toCharArray(), "banana".toCharArray(), "Cherry".toCharArray() }, words);
		assertArrayEquals(ab, CharArrayUtil.trim(" ab\t".toCharArray()));
		// The whitespace run collapses to its first character, so the tab survives rather than a
		// space.
		assertArrayEquals("a\tb".toCharArray(), CharArrayUtil.condenseWhitespaces("a\t  b".toCharArray()));
		assertArrayEquals(ab, CharArrayUtil.removeWhitespaces(" a b ".toCharArray()));
		assertArrayEquals("AB".toCharArray(), CharArrayUtil.getUpperCase(ab));
		assertArrayEquals("a b c".toCharArray(), CharArrayUtil.replace("a,b;c".toCharArray(), ",;".toCharArray(), ' '));
		assertArrayEquals(ab, CharArrayUtil.valueOf(new StringBuffer("ab")));
		assertArrayEquals(ab, CharArrayUtil.valueOf(new com.seldatix.commons.typebuffer.StringBuilder().append('a').append("b")));
	}

	@Test
	public void namingConvention() {
		// An underscore goes before the capital that starts a lowercase run, so the acronym HTML
		// stays in one piece.
		assertEquals("HTML_PARSER", NamingConvention.java2Db("HTMLParser"));
		assertEquals("userName", NamingConvention.db2Java("USER_NAME"));
		assertEquals("setName", NamingConvention.getSetMethodName("name"));
	}

	@Test
	public void base64() throws Exception {
		assertEquals("TWE=", new String(Base64.encode("Ma".getBytes("US-ASCII")), "US-ASCII"));
		assertEquals("Ma", new String(Base64.decode("TWE=".getBytes("US-ASCII")), "US-ASCII"));
		// "AEE=" is the Base64 of the two bytes 0x00 0x41, so the String overload encodes each
		// char as two big-endian bytes.
		assertEquals("AEE=", Base64.encode("A"));
		assertEquals("가A", Base64.decode(Base64.encode("가A")));
	}

	@Test
	public void base64DecodeCountsFromTheOffset() throws Exception {
		byte[] out = new byte[4];
		// Offset 2 skips "xx", and length 4 covers "TWE="; padding leaves 2 decoded bytes, which
		// is the return value.
		assertEquals(2, Base64.decode("xxTWE=".getBytes("US-ASCII"), 2, 4, out, 0));
		assertEquals("Ma", new String(out, 0, 2, "US-ASCII"));
		// Output starts at index 1 of out, and four unpadded characters decode to 3 bytes.
		assertEquals(3, Base64.decode("TWFu".getBytes("US-ASCII"), 0, 4, out, 1));
		assertEquals("Man", new String(out, 1, 3, "US-ASCII"));
	}

	@Test
	public void japaneseUtil() {
		assertEquals("あいう", JapaneseUtil.toHiragana("アイウ"));
		assertEquals("アイウ", JapaneseUtil.toKatakana("あいう"));
		// The long-vowel mark and the middle dot have no hiragana counterpart and must pass
		// through unchanged.
		assertEquals("らーめん・そば", JapaneseUtil.toHiragana("ラーメン・ソバ"));
		assertTrue(JapaneseUtil.isKanji('日'));
		assertTrue(JapaneseUtil.isNum("１2３"));
		assertFalse(JapaneseUtil.isNum("１a"));
		assertTrue(JapaneseUtil.isAlpha('Ａ'));
		assertEquals('5', JapaneseUtil.toAsciiNum('５'));
	}

	@Test
	public void koreanUtil() {
		// '말' ends in the final consonant ㄹ, so the check reports the RIUL constant.
		assertEquals(KoreanUtil.JONGSUNG_RIUL, KoreanUtil.checkJongsung('말'));
		// '산' has a final consonant (ㄴ), so the first alternative "으로" is chosen.
		assertEquals("부산으로", KoreanUtil.addJongSung("부산(으로/로/로)"));
		assertEquals("가ㄱ", KoreanUtil.toJamo("각"));
		// Hangul decomposition: '한' is 0xD55C, and 0xD55C - 0xAC00 = 10588; 10588 / 588 = 18
		// initial, remainder 4; 4 / 28 = 0 medial; 4 % 28 = 4 final.
		assertArrayEquals(new int[] { 18, 0, 4 }, KoreanUtil.split('한'));
		// An empty field between consecutive delimiters is kept as "".
		assertArrayEquals(new String[] { "a", "", "b" }, KoreanUtil.getSplit("a,,b", ","));
	}

	@Test
	public void koreanUtilSplitsOnAMultiCharDelimiter() {
		// The delimiter is matched as a whole string, not as a set of single characters.
		assertArrayEquals(new String[] { "a", "b" }, KoreanUtil.getSplit("a<br>b", "<br>"));
		assertArrayEquals(new String[] { "a", "b" }, KoreanUtil.getSplit("a::b", "::"));
	}
}
