/*
 * Tests number, time and unit helpers, a cache of boxed values, Enumeration adapters, subset
 * generation, a Fibonacci sequence and random string generators. A RandomElement that always
 * returns 0.7 makes the random output predictable where exact strings are asserted. Other random
 * checks run 200 times and check only ranges and patterns.
 */
package com.seldatix.commons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldatix.commons.math.Combination;
import com.seldatix.commons.math.Fibonacci;
import com.seldatix.commons.random.RandomChar;
import com.seldatix.commons.random.RandomElement;
import com.seldatix.commons.random.RandomString;
import com.seldatix.commons.type.EnumerationUtil;
import com.seldatix.commons.type.NumberUtil;
import com.seldatix.commons.type.PrimitiveCache;
import com.seldatix.commons.type.TimeUtil;
import com.seldatix.commons.type.UnitUtil;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import org.junit.Test;

public class NumbersTest {

	@Test
	public void numberUtil() {
		// The arguments are the array, a start offset, a length and a radix. Offset 1 and length 3
		// read "-12" out of "x-12y". "ff" in radix 16 is 255.
		assertEquals(-12, NumberUtil.parseInt("x-12y".toCharArray(), 1, 3, 10));
		assertEquals(255L, NumberUtil.parseLong("ff".toCharArray(), 0, 2, 16));
		assertTrue(NumberUtil.isDigit('f', 16));
		assertFalse(NumberUtil.isDigit('g', 16));
		// 21 takes "st", but 12, a teen, takes "th". getString zero-pads 42 to five digits.
		assertEquals("st", NumberUtil.getOrdinalSuffix(21));
		assertEquals("th", NumberUtil.getOrdinalSuffix(12));
		assertEquals("00042", NumberUtil.getString(42, 5));
	}

	@Test
	public void numberUtilRejectsBadSlices() {
		// Each text is paired with an offset and length: empty slices inside and at the end, a
		// lone minus sign, 2147483648 (one more than the int maximum) and a non-digit. Every one
		// must throw NumberFormatException. Case 3 is skipped for parseLong because it fits in a
		// long.
		String[] texts = { "ab5", "12", "-", "2147483648", "1x" };
		int[][] slices = { { 1, 0 }, { 2, 0 }, { 0, 1 }, { 0, 10 }, { 0, 2 } };
		for (int i = 0; i < texts.length; i++) {
			try {
				NumberUtil.parseInt(texts[i].toCharArray(), slices[i][0], slices[i][1], 10);
				fail("int " + texts[i]);
			} catch (NumberFormatException expected) {
			}
			if (i == 3)
				continue;
			try {
				NumberUtil.parseLong(texts[i].toCharArray(), slices[i][0], slices[i][1], 10);
				fail("long " + texts[i]);
			} catch (NumberFormatException expected) {
			}
		}
		// The int minimum must parse even though its magnitude exceeds the int maximum.
		assertEquals(Integer.MIN_VALUE, NumberUtil.parseInt("-2147483648".toCharArray(), 0, 11, 10));
	}

	@Test
	public void numberUtilGetStringCountsDigits() {
		// Zero still pads to three digits, and a ten-digit value fills width 10 exactly. A
		// three-digit number in width 2 must throw instead of being cut.
		assertEquals("000", NumberUtil.getString(0, 3));
		assertEquals("2000000000", NumberUtil.getString(2000000000, 10));
		try {
			NumberUtil.getString(123, 2);
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void timeUtil() {
		// 5400000 ms is 1.5 hours. The full form keeps the zero date, while the simplified form
		// drops the empty date fields.
		assertEquals("0000-00-00T01:30:00", TimeUtil.getTimeString(5400000));
		assertEquals("01:30:00", TimeUtil.getSimplifiedTimeString(5400000));
		// Builds a time from the class's own unit constants, so the expected text shows each field
		// in order, with 7 ms printed as .007.
		long time = TimeUtil.YEAR + 2 * TimeUtil.MONTH + 3 * TimeUtil.DAY + 4 * TimeUtil.HOUR + 5 * TimeUtil.MINUTE + 6 * TimeUtil.SECOND + 7;
		assertEquals("0001-02-03T04:05:06.007", TimeUtil.getSimplifiedTimeString(time));
		assertEquals(2, TimeUtil.getMonth(time));
		assertEquals(1, TimeUtil.getYears(time));
		assertTrue(TimeUtil.isHourBased(2 * TimeUtil.HOUR));
		assertFalse(TimeUtil.isDayBased(TimeUtil.HOUR));
	}

	@Test
	public void timeUtilPrintsMillisecondsAsThreeDigits() {
		// Milliseconds always print as three digits: 1500 ms gives 01.500, and 61005 ms gives
		// 01:01.005.
		assertEquals("01.500", TimeUtil.getSimplifiedTimeString(1500));
		assertEquals("01:01.005", TimeUtil.getSimplifiedTimeString(61005));
		assertEquals("0000-00-00T00:00:01.500", TimeUtil.getTimeString(1500));
	}

	@Test
	public void unitUtil() {
		// Suffixes are powers of 1024: 4k is 4096 and 3M is 3145728. b or no suffix counts plain
		// units. 8G is 8589934592, beyond int range, so it goes through toLong.
		assertEquals(4096, UnitUtil.toInt("4k"));
		assertEquals(12, UnitUtil.toInt("12b"));
		assertEquals(3 * 1024 * 1024, UnitUtil.toInt("3M"));
		assertEquals(8589934592L, UnitUtil.toLong("8G"));
		assertEquals(7L, UnitUtil.toLong("7"));
		// An unknown suffix such as T is rejected by both methods.
		try {
			UnitUtil.toInt("3T");
			fail();
		} catch (NumberFormatException expected) {
		}
		try {
			UnitUtil.toLong("3T");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void primitiveCache() {
		// These small values of each type must come back as the same cached instance. -5 must
		// equal Integer.valueOf(-5), and 1000 must give a new instance on each call.
		assertSame(PrimitiveCache.valueOf(100), PrimitiveCache.valueOf(100));
		assertSame(PrimitiveCache.valueOf(-128L), PrimitiveCache.valueOf(-128L));
		assertSame(PrimitiveCache.valueOf('a'), PrimitiveCache.valueOf('a'));
		assertSame(PrimitiveCache.valueOf((byte) -1), PrimitiveCache.valueOf((byte) -1));
		assertSame(PrimitiveCache.valueOf((short) 127), PrimitiveCache.valueOf((short) 127));
		assertEquals(Integer.valueOf(-5), PrimitiveCache.valueOf(-5));
		assertNotSame(PrimitiveCache.valueOf(1000), PrimitiveCache.valueOf(1000));
	}

	@Test
	public void enumerationUtil() {
		// Each primitive array overload boxes its elements in order. getHashSet collapses the
		// duplicate 3 into one entry.
		assertEquals(Arrays.asList("a", "b"), EnumerationUtil.getArrayList(EnumerationUtil.enumerate(new Object[] { "a", "b" })));
		assertEquals(Arrays.asList(1, 2), EnumerationUtil.getLinkedList(EnumerationUtil.enumerate(new int[] { 1, 2 })));
		assertEquals(Arrays.asList('x'), EnumerationUtil.getArrayList(EnumerationUtil.enumerate(new char[] { 'x' })));
		assertEquals(Arrays.asList(true), EnumerationUtil.getArrayList(EnumerationUtil.enumerate(new boolean[] { true })));
		assertEquals(Arrays.asList(2L), EnumerationUtil.getArrayList(EnumerationUtil.enumerate(new long[] { 2L })));
		assertEquals(Arrays.asList(1.5), EnumerationUtil.getArrayList(EnumerationUtil.enumerate(new double[] { 1.5 })));
		assertEquals(1, EnumerationUtil.getHashSet(EnumerationUtil.enumerate(new byte[] { 3, 3 })).size());
		assertEquals(Arrays.asList("s"), EnumerationUtil.getArrayList(EnumerationUtil.singleton("s")));
		assertEquals(Arrays.asList("i"), EnumerationUtil.getArrayList(EnumerationUtil.wrap(Arrays.asList("i").iterator())));
		// After the wrapped enumeration runs out, nextElement returns null instead of throwing.
		Enumeration once = EnumerationUtil.nullify(EnumerationUtil.singleton("n"));
		assertEquals("n", once.nextElement());
		assertNull(once.nextElement());
	}

	@Test
	public void combination() {
		// Subsets follow binary counting: subset i takes element k when bit k of i is set. For
		// example, i = 5 (binary 101) gives [1, 3], and i = 7 gives all three.
		int[][] subsets = Combination.combinate(new int[] { 1, 2, 3 });
		assertEquals("[[], [1], [2], [1, 2], [3], [1, 3], [2, 3], [1, 2, 3]]", Arrays.deepToString(subsets));
		// The lazy enumeration must yield the same subsets in the same order and then report no
		// more.
		Enumeration lazily = Combination.enumerate(new int[] { 1, 2, 3 });
		for (int i = 0; i < subsets.length; i++) {
			assertArrayEquals(subsets[i], (int[]) lazily.nextElement());
		}
		assertFalse(lazily.hasMoreElements());
		// With the same ordering, index 3 of the string form is [a, b] and index 2 of the list
		// form is [b].
		String[][] strings = (String[][]) Combination.combinate(new String[] { "a", "b" });
		assertArrayEquals(new String[] { "a", "b" }, strings[3]);
		List fromList = Combination.combinate(Arrays.asList("a", "b"));
		assertEquals(Arrays.asList("b"), fromList.get(2));
		try {
			// An input of 31 elements must be rejected with IllegalArgumentException.
			Combination.combinate(new int[31]);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void fibonacci() {
		// The sequence starts at 0 and 1. reset restarts it, and nextInt follows the same
		// sequence.
		Fibonacci fibonacci = new Fibonacci();
		long[] expected = { 0, 1, 1, 2, 3, 5, 8, 13 };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], fibonacci.next());
		}
		fibonacci.reset();
		assertEquals(0, fibonacci.nextInt());
		assertEquals(1, fibonacci.nextInt());
	}

	@Test
	public void randomStrings() {
		RandomElement fixed = new RandomElement() {
			public double next() {
				return 0.7;
			}
		};
		// With a fixed 0.7, both calls pick the third of three choices, giving "ccc" and "zz".
		// Length 0 returns "" even with reversed bounds, while length 3 with reversed bounds
		// throws.
		assertEquals("ccc", RandomString.generate(3, 'a', 'c', fixed));
		assertEquals("zz", RandomString.generate(2, "xyz".toCharArray(), fixed));
		assertEquals("", RandomString.generate(0, 'c', 'a'));
		for (int i = 0; i < 200; i++) {
			char c = RandomChar.generate('a', 'c');
			assertTrue(c >= 'a' && c <= 'c');
			// With these flags the generators must produce a digit, and a four-character string
			// whose first char is an uppercase letter followed by uppercase letters or digits.
			assertTrue(Character.isDigit(RandomChar.generateAlphaNumeric(true, false, false)));
			String s = RandomString.generateAlphaNumeric(4, true, true, false, false);
			assertTrue(s, s.matches("[A-Z][A-Z0-9]{3}"));
			assertTrue(RandomString.generate(2, 'p', 'q').matches("[pq]{2}"));
		}
		try {
			// A reversed range for a single char must throw IllegalArgumentException.
			RandomChar.generate('c', 'a');
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void randomStringRejectsToBeforeFrom() {
		try {
			RandomString.generate(3, 'c', 'a');
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
