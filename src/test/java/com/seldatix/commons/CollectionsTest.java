/*
 * Tests the library's primitive collections with JUnit: an ordered set of ints, a hash set keyed
 * by int pairs, growable typed buffers, lists, array pools, bitmask sets and stacks. Each test
 * builds its own instances, so tests share no state. The one shared global, System.out, is swapped
 * only inside the dual-key test and restored in a finally block.
 */
package com.seldatix.commons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldatix.commons.collection.IntDualKeyHashSet;
import com.seldatix.commons.collection.IntIterator;
import com.seldatix.commons.collection.SparseOrderedIntSet;
import com.seldatix.commons.typebuffer.MyBooleanBuffer;
import com.seldatix.commons.typebuffer.MyByteBuffer;
import com.seldatix.commons.typebuffer.MyCharArrayBuffer;
import com.seldatix.commons.typebuffer.MyCharBuffer;
import com.seldatix.commons.typebuffer.MyDoubleBuffer;
import com.seldatix.commons.typebuffer.MyFloatBuffer;
import com.seldatix.commons.typebuffer.MyIntBuffer;
import com.seldatix.commons.typebuffer.MyLongBuffer;
import com.seldatix.commons.typebuffer.MyObjectBuffer;
import com.seldatix.commons.typebuffer.MyShortBuffer;
import com.seldatix.commons.typebuffer.MyStringArrayBuffer;
import com.seldatix.commons.typebuffer.MyStringBuffer;
import com.seldatix.commons.typelist.MyIntList;
import com.seldatix.commons.typelist.MyObjectList;
import com.seldatix.commons.typepool.BoolArrayPool;
import com.seldatix.commons.typepool.CharArrayPool;
import com.seldatix.commons.typepool.IntArrayPool;
import com.seldatix.commons.typepool.ShortArrayPool;
import com.seldatix.commons.typepool.StrArrayPool;
import com.seldatix.commons.typeset.IntSet;
import com.seldatix.commons.typeset.LongSet;
import com.seldatix.commons.typestack.MyIntStack;
import com.seldatix.commons.typestack.MyStringStack;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CollectionsTest {

	/**
	 * Walks the set's IntIterator and joins the values with single spaces, trimming the trailing
	 * one. Tests compare this with toString to check that iteration and printing agree on order.
	 * An empty set yields "".
	 */
	private static String contents(SparseOrderedIntSet set) {
		StringBuilder s = new StringBuilder();
		for (IntIterator i = set.getIntIterator(); i.hasNext();) {
			s.append(i.next()).append(' ');
		}
		return s.toString().trim();
	}

	/**
	 * Values are added out of order (130, 5, 70), and iteration must come back ascending. The
	 * second set reaches the same contents by a different path (64 is added and then removed), yet
	 * equals and hashCode must still match.
	 */
	@Test
	public void sparseOrderedIntSet() {
		SparseOrderedIntSet set = new SparseOrderedIntSet();
		assertTrue(set.add(130));
		assertTrue(set.add(5));
		assertTrue(set.add(70));
		// A duplicate add returns false and must leave the size at 3.
		assertFalse(set.add(70));
		assertEquals("5 70 130", contents(set));
		assertEquals("[5, 70, 130]", set.toString());
		assertTrue(set.contains(70));
		assertFalse(set.contains(71));
		assertEquals(3, set.size());

		SparseOrderedIntSet other = new SparseOrderedIntSet();
		other.add(5);
		other.add(130);
		other.add(64);
		other.add(70);
		// The first remove reports true and a repeat reports false, so remove tells whether
		// anything changed.
		assertTrue(other.remove(64));
		assertFalse(other.remove(64));
		assertEquals(set, other);
		assertEquals(set.hashCode(), other.hashCode());
		// trim after the removal must not change the contents or equality.
		other.trim();
		assertEquals(set, other);
		other.clear();
		assertTrue(other.isEmpty());
	}

	/**
	 * The stored values sit 64 apart, 0 is removed and the set is trimmed before 261 is added.
	 * Afterwards only the four added values may be reported: 256 was never added, so contains(256)
	 * must be false and the size must be exactly 4.
	 */
	@Test
	public void sparseOrderedIntSetStartsNewUnitsEmpty() {
		SparseOrderedIntSet set = new SparseOrderedIntSet();
		set.add(0);
		set.add(64);
		set.add(128);
		set.add(192);
		set.remove(0);
		set.trim();
		set.add(261);
		assertEquals("[64, 128, 192, 261]", set.toString());
		assertFalse(set.contains(256));
		assertEquals(4, set.size());
	}

	/**
	 * Negative values must stay distinct from positive ones, so -1 must not make 63 appear
	 * present. -65 must sort before -1.
	 */
	@Test
	public void sparseOrderedIntSetKeepsNegativeValuesInTheirOwnUnit() {
		SparseOrderedIntSet set = new SparseOrderedIntSet();
		set.add(-1);
		assertEquals("[-1]", set.toString());
		assertFalse(set.contains(63));
		set.add(-65);
		assertEquals("-65 -1", contents(set));
		assertTrue(set.contains(-65));
	}

	/**
	 * Built with (2, 0.75f), and six pairs are added, so every pair must survive whatever growth
	 * that initial size needs. Key order matters: (3,30) is present but (30,3) is not.
	 */
	@Test
	public void intDualKeyHashSet() {
		IntDualKeyHashSet set = new IntDualKeyHashSet(2, 0.75f);
		for (int i = 1; i <= 6; i++) {
			assertTrue(set.add(i, i * 10));
		}
		assertFalse(set.add(3, 30));
		assertTrue(set.contains(3, 30));
		assertFalse(set.contains(30, 3));
		assertTrue(set.remove(3, 30));
		assertFalse(set.remove(3, 30));
		assertEquals(5, set.size());
		int sum = 0;
		// After (3,30) is removed, the iterator must visit each remaining pair once with key2
		// equal to key1 times 10. The key1 sum is then 1+2+4+5+6 = 18.
		for (IntDualKeyHashSet.DualIntKeyHashSetIterator i = set.myIterator(); i.hasNext();) {
			i.next();
			assertEquals(i.getKey1() * 10, i.getKey2());
			sum += i.getKey1();
		}
		assertEquals(1 + 2 + 4 + 5 + 6, sum);
		assertTrue(set.toString().contains("(6,60) "));
		set.clear();
		assertTrue(set.isEmpty());

		// Captures what the class's main prints by pointing System.out at a buffer. The finally
		// block restores the real stream even if main throws, so later tests still print normally.
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(printed, true));
			IntDualKeyHashSet.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// The printed text must include (1,10) and "7, 70, " but not (3,30).
		assertTrue(printed.toString().contains("(1,10)"));
		assertFalse(printed.toString().contains("(3,30)"));
		assertTrue(printed.toString().contains("7, 70, "));
	}

	@Test
	public void growableBuffers() {
		// Initial capacity 0 forces the first append to grow the buffer. mark then reset must drop
		// the 4 appended after the mark, leaving {1,2,3}.
		MyIntBuffer ints = new MyIntBuffer(0);
		ints.append(1);
		ints.append(new int[] { 2, 3 });
		assertEquals("1,2,3", ints.toString());
		ints.mark();
		ints.append(4);
		ints.reset();
		assertArrayEquals(new int[] { 1, 2, 3 }, ints.toArray());
		ints.setAt(0, 9);
		assertEquals(9, ints.getAt(0));
		// After reset the size is 3, so index 3 is one past the end and must throw
		// ArrayIndexOutOfBoundsException.
		try {
			ints.getAt(3);
			fail();
		} catch (ArrayIndexOutOfBoundsException expected) {
		}

		MyFloatBuffer floats = new MyFloatBuffer();
		floats.append(1.5f);
		floats.append(-2f);
		// toString joins values with commas and no spaces, using Java's float and double text, so
		// -2f prints as -2.0. An empty buffer prints "".
		assertEquals("1.5,-2.0", floats.toString());
		// Capacity 1 with two doubles appended forces growth during a single array append.
		MyDoubleBuffer doubles = new MyDoubleBuffer(1);
		doubles.append(new double[] { 0.5, 1 });
		assertEquals("0.5,1.0", doubles.toString());
		assertEquals("", new MyDoubleBuffer().toString());

		MyByteBuffer bytes = new MyByteBuffer();
		bytes.append((byte) 7);
		assertArrayEquals(new byte[] { 7 }, bytes.toArray());
		MyShortBuffer shorts = new MyShortBuffer();
		shorts.append((short) 8);
		assertEquals(8, shorts.getAt(0));
		MyLongBuffer longs = new MyLongBuffer();
		longs.append(1L << 40);
		assertArrayEquals(new long[] { 1L << 40 }, longs.toArray());
		MyBooleanBuffer booleans = new MyBooleanBuffer();
		booleans.append(true);
		booleans.setAt(0, false);
		assertFalse(booleans.getAt(0));
		MyCharBuffer chars = new MyCharBuffer();
		chars.append("hi".toCharArray());
		assertEquals("hi", chars.toString());

		MyObjectBuffer objects = new MyObjectBuffer();
		objects.append("o");
		assertArrayEquals(new Object[] { "o" }, objects.toArray());
		// Capacity 1 again, now with two strings appended at once. clear at the end must bring the
		// size back to 0.
		MyStringBuffer strings = new MyStringBuffer(1);
		strings.append(new String[] { "a", "b" });
		assertArrayEquals(new String[] { "a", "b" }, strings.toArray());
		MyCharArrayBuffer charArrays = new MyCharArrayBuffer();
		charArrays.append("ab".toCharArray());
		// Each element of this buffer is a whole char array, so getAt(0)[1] reads the second char
		// of the first array.
		assertEquals('b', charArrays.getAt(0)[1]);
		strings.clear();
		assertEquals(0, strings.size());
	}

	/**
	 * Elements are String arrays. setAt replaces element 0 whole, and toArray returns String[][].
	 */
	@Test
	public void myStringArrayBufferHoldsStringArrays() {
		MyStringArrayBuffer buffer = new MyStringArrayBuffer();
		buffer.append(new String[] { "a", "b" });
		assertArrayEquals(new String[] { "a", "b" }, buffer.getAt(0));
		buffer.setAt(0, new String[] { "c" });
		assertArrayEquals(new String[][] { { "c" } }, buffer.toArray());
	}

	@Test
	public void lists() {
		MyIntList ints = new MyIntList();
		// indexOf finds the first 20 (index 1), lastIndexOf finds the last (index 3), and a
		// missing value gives -1.
		ints.append(new int[] { 10, 20, 30, 20 });
		assertEquals(1, ints.indexOf(20));
		assertEquals(3, ints.lastIndexOf(20));
		assertEquals(-1, ints.indexOf(99));
		// remove returns the removed value. An index past the end returns -1 rather than throwing.
		assertEquals(10, ints.remove(0));
		assertEquals(-1, ints.remove(9));
		// The list is now {20,30,20}, and subList(0,1) must give {20,30}, so both bounds are
		// inclusive. subList(1,3) throws because 3 is past the last index, 2.
		assertArrayEquals(new int[] { 20, 30 }, ints.subList(0, 1).toArray());
		try {
			ints.subList(1, 3);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}

		MyObjectList objects = new MyObjectList();
		objects.append(new Object[] { "a", "b", "c" });
		// remove(1) returns "b", leaving [a, c]. Appending "a" then gives [a, c, a], which the
		// index lookups below rely on.
		assertEquals("b", objects.remove(1));
		assertArrayEquals(new Object[] { "a", "c" }, objects.subList(0, 1).toArray());
		objects.append("a");
		assertEquals(1, objects.indexOf("c"));
		assertEquals(0, objects.indexOf("a"));
		assertEquals(2, objects.lastIndexOf("a"));
		assertEquals(-1, objects.lastIndexOf("x"));
	}

	/**
	 * A stored -1 must be reported at its real position, 1, even though -1 is also the not-found
	 * result.
	 */
	@Test
	public void myIntListIndexOfGivesThePosition() {
		MyIntList list = new MyIntList();
		list.append(new int[] { 5, -1 });
		assertEquals(1, list.indexOf(-1));
		assertEquals(1, list.lastIndexOf(-1));
		assertEquals(0, list.lastIndexOf(5));
	}

	@Test
	public void arrayPools() {
		// Length 4, under the pool bound of 8, must return the same array on repeat calls. get(2,
		// 7) must return an array filled with 7. Length 8 must give distinct arrays each time.
		IntArrayPool ints = new IntArrayPool(8);
		assertSame(ints.get(4), ints.get(4));
		assertArrayEquals(new int[] { 7, 7 }, ints.get(2, 7));
		assertNotSame(ints.get(8), ints.get(8));
		ShortArrayPool shorts = new ShortArrayPool(8);
		// The filled and the plain get for length 3 share one instance, so the fill of 1 is
		// visible through get(3)[2].
		assertSame(shorts.get(3), shorts.get(3, (short) 1));
		assertEquals(1, shorts.get(3)[2]);
		BoolArrayPool booleans = new BoolArrayPool(4);
		assertSame(booleans.get(2), booleans.get(2));
		CharArrayPool chars = new CharArrayPool(4);
		assertSame(chars.get(3), chars.get(3));
		// With the default constructor, length 511 is shared between calls. Length 512 is checked
		// only for its size.
		StrArrayPool strings = new StrArrayPool();
		assertSame(strings.get(511), strings.get(511));
		assertEquals(512, strings.get(512).length);
	}

	@Test
	public void bitmaskSets() {
		// Element n maps to bit n-1: {1,3} sets bits 0 and 2, which is binary 101, or 5. getMax
		// and getMin read back 3 and 1 from that mask.
		assertEquals(5, IntSet.convertNum(new int[] { 1, 3 }));
		assertEquals(3, IntSet.getMax(5));
		assertEquals(1, IntSet.getMin(5));
		assertTrue(IntSet.includes(3, 5));
		assertFalse(IntSet.includes(2, 5));
		// isSubset takes 4 as a mask (binary 100), which lies inside 101. addNum(2, 5) sets bit 1
		// and gives 7.
		assertTrue(IntSet.isSubset(4, 5));
		assertEquals(7, IntSet.addNum(2, 5));
		// 32 is out of range for the int form, but 63 is in range for the long form, whose highest
		// element must round-trip through convertNum and getMax.
		assertFalse(IntSet.checkRange(32));
		assertEquals(5L, LongSet.convertNum(new int[] { 1, 3 }));
		assertEquals(63, LongSet.getMax(LongSet.convertNum(63)));
		assertTrue(LongSet.includes(63, LongSet.addNum(63, 5L)));
		assertTrue(LongSet.checkRange(63));
	}

	@Test
	public void stacks() {
		// peek on an empty int stack returns -1 instead of throwing. Capacity 1 with two pushes
		// forces growth.
		MyIntStack ints = new MyIntStack(1);
		assertEquals(-1, ints.peek());
		ints.push(1);
		ints.push(2);
		assertEquals(2, ints.peek());
		assertEquals(2, ints.pop());
		assertEquals(1, ints.size());
		ints.clear();
		assertEquals(0, ints.size());

		MyStringStack strings = new MyStringStack(1);
		strings.push("a");
		strings.push("b");
		assertEquals("b", strings.pop());
		assertEquals("a", strings.peek());
		assertEquals(1, strings.size());
		strings.clear();
		assertEquals(0, strings.size());
	}
}
