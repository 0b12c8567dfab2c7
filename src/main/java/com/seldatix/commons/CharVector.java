package com.seldatix.commons;

import com.seldatix.commons.type.CharArrayUtil;

import java.io.Serializable;
import java.util.Comparator;

/**
 * CharVector does not have length in terms of visibility. So it will give us some advantages of
 * effectiveness in the point of memory usage and cpu utility.
 *
 *
 * @see java.lang.CharSequence
 * @see java.io.Serializable
 */
public final class CharVector implements CharSequence, Serializable
{
	private static final long serialVersionUID = -825313161707969517L;
	
	protected static final char[] EMPTY_CHAR = new char[0];

	/**
	 * full string vector
	 */
	public char[] vector;
	/**
	 * start position of string
	 */
	public int start;
	/**
	 * length of string
	 */
	public int length;

	/**
	 * comparator for comparing CharVector to itself
	 *
	 * @param cv
	 *
	 * @return if this string is greater than cv, then plus interger, else if cv is greater than
	 *         this, then minus interger, else 0
	 */
	public int compareTo(final CharVector cv)
	{
		// Compares char by char over the shared prefix. If one is a prefix of the other, the
		// length difference decides, so the shorter sorts first: "ab" against "abc" gives 2 - 3 =
		// -1.
		final int n1 = start + length;
		final int n2 = cv.start + cv.length;
		for (
			int i1 = start, i2 = cv.start; i1 < n1 && i2 < n2; i1++, i2++
			)
		{
			final char c1 = vector[i1];
			final char c2 = cv.vector[i2];
			if (c1 != c2)
			{
				return c1 - c2;
			}
		}
		return length - cv.length;
	}

	/**
	 * comparator for comparing CharVector to itself, ignoring case
	 *
	 * @param cv
	 *
	 * @return if this string is greater than cv, then plus interger, else if cv is greater than
	 *         this, then minus interger, else 0
	 */
	public int compareToIgnoreCase(final CharVector cv)
	{
		final int n1 = start + length;
		final int n2 = cv.start + cv.length;
		for (
			int i1 = start, i2 = cv.start; i1 < n1 && i2 < n2; i1++, i2++
			)
		{
			char c1 = vector[i1];
			char c2 = cv.vector[i2];
			if (c1 != c2)
			{
				// Checks the upper-case forms, then the lower-case forms, so letters whose
				// upper-case forms differ but whose lower-case forms agree still count as equal.
				c1 = Character.toUpperCase(c1);
				c2 = Character.toUpperCase(c2);
				if (c1 != c2)
				{
					c1 = Character.toLowerCase(c1);
					c2 = Character.toLowerCase(c2);
					if (c1 != c2)
					{
						// The result uses the case-folded chars, so the order ignores case.
						return c1 - c2;
					}
				}
			}
		}
		return length - cv.length;
	}

	/**
	 * compare two CharVector
	 *
	 * @return retrun an implementation of Comparator
	 */
	public static Comparator getComparator()
	{
		return new Comparator()
		{
			public int compare(final Object obj1, final Object obj2)
			{
				CharVector cv1 = (CharVector)obj1;
				CharVector cv2 = (CharVector)obj2;
				return cv1.compareTo(cv2);
			}
		};
	}

	/**
	 * compare two CharVector ignoring case
	 *
	 * @param ignoreCase
	 *
	 * @return retrun an implementation of Comparator
	 */
	public static Comparator getComparator(final boolean ignoreCase)
	{
		if (ignoreCase)
		{
			return getIgnoreCaseComparator();
		} else
		{
			return getComparator();
		}
	}

	private static Comparator getIgnoreCaseComparator()
	{
		return new Comparator()
		{
			public int compare(final Object obj1, final Object obj2)
			{
				CharVector cv1 = (CharVector)obj1;
				CharVector cv2 = (CharVector)obj2;
				return cv1.compareToIgnoreCase(cv2);
			}
		};
	}

	/**
	 * @return comparator ordering by start position, then by length
	 */
	public static Comparator getPositionComparator()
	{
		return new Comparator()
		{
			public int compare(final Object obj1, final Object obj2)
			{
				CharVector cv1 = (CharVector)obj1;
				CharVector cv2 = (CharVector)obj2;
				// Orders by start offset, then by length. The backing arrays and their contents
				// are never compared.
				int diff = cv1.start - cv2.start;
				if (diff == 0)
				{
					diff = cv1.length - cv2.length;
				}
				return diff;
			}
		};
	}

	public static CharVector valueOf(final char[] value)
	{
		// Views the whole array, which is shared and not copied.
		return new CharVector(value, 0, value.length);
	}

	public static CharVector valueOf(final char[] value, final int start, final int length)
	{
		return new CharVector(value, start, length);
	}

	public static CharVector valueOf(final String value)
	{
		return new CharVector(value.toCharArray(), 0, value.length());
	}

	/**
	 * Cached hash, where 0 means not yet computed. It is not recomputed if vector, start or length
	 * are changed after the first hashCode call.
	 */
	private int hash = 0;

	/**
	 * default constructor
	 */
	public CharVector()
	{
		this.vector = EMPTY_CHAR;
		this.start = 0;
		this.length = 0;
	}

	public CharVector(final char[] vector)
	{
		init(vector, 0, vector.length);
	}

	public CharVector(final char[] vector, final int start, final int length)
	{
		init(vector, start, length);
	}

	/**
	 * copy constructor
	 *
	 * @param cv
	 */
	public CharVector(final CharVector cv)
	{
		// Shares cv's backing array, so writes to that array show through both vectors.
		vector = cv.vector;
		start = cv.start;
		length = cv.length;
	}

	public char charAt(final int index)
	{
		// index is relative to start.
		return vector[index + start];
	}

	/**
	 * equality of string
	 *
	 * @param cv
	 *
	 * @return TrueifCharVectorequalsstringexactly FalseifCharVectordoes not equalstringexactly
	 */
	public boolean equals(final CharVector cv)
	{
		if (cv == null || length != cv.length)
		{
			return false;
		}
		if (vector == cv.vector && start == cv.start)
		{
			return true;
		}
		// castedStart walks cv in step with i. The lengths are already equal, so both indexes stay
		// within their ranges.
		int castedStart = cv.start;
		final int end = start + length;
		for (
			int i = start; i < end; i++
			)
		{
			if (vector[i] != cv.vector[castedStart++])
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * equality of string
	 *
	 * @param obj
	 *
	 * @return TrueifCharVectorequalsstringexactly FalseifCharVectordoes not equalstringexactly
	 */
	public boolean equals(final Object obj)
	{
		if (obj instanceof CharVector)
		{
			return equals((CharVector)obj);
		} else
		{
			return false;
		}
	}

	public boolean equalsIgnoreCase(final CharVector cv)
	{
		if (cv == null || length != cv.length)
		{
			return false;
		}
		int castedStart = cv.start;
		final int end = start + length;
		for (
			int i = start; i < end; i++
			)
		{
			// Only the lower-case forms are compared here, unlike compareToIgnoreCase.
			if (Character.toLowerCase(vector[i])
				!= Character.toLowerCase(cv.vector[castedStart++]))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Compares this string with dst, ignoring leading and trailing space characters and any space
	 * characters that follow a compared character. If dst is null, return false. If this and dst
	 * are the same object, return true.
	 * 
	 * @param dst target string
	 * @return true if both strings are equal when those space characters are ignored
	 */
	public boolean equalsIgnoreSpace(CharVector dst)
	{
		if (this == dst)
		{
			return true;
		}

		if ((this == null) || (dst == null))
		{
			return false;
		}

		// Works on copies from toCharArray, so the backing array is not changed.
		char[] thisArr = CharArrayUtil.trim(toCharArray(), false);
		char[] dstArr = CharArrayUtil.trim(dst.toCharArray(), false);

		int i, j;

		for (i = j = 0; i < thisArr.length && j < dstArr.length;)
		{
			if (thisArr[i] != dstArr[j])
			{
				return false;
			}
			// After each matched char, whitespace runs are skipped on both sides, so "a  b" equals
			// "ab".
			i++;
			j++;
			for (; i < thisArr.length && Character.isWhitespace(thisArr[i]); i++);
			for (; j < dstArr.length && Character.isWhitespace(dstArr[j]); j++);
		}

		// Equal only when both arrays are used up. "ab" against "abc" stops with j short of the
		// end and returns false.
		if (i == thisArr.length && j == dstArr.length)
			return true;

		return false;
	}

	public void getChars(final int srcBegin, final int srcEnd, final char[] dst, final int dstBegin)
	{
		// srcBegin and srcEnd are relative to start. Exactly srcEnd - srcBegin chars are copied.
		System.arraycopy(vector, start + srcBegin, dst, dstBegin, srcEnd - srcBegin);
	}

	public CharVector getCopy()
	{
		return CharVector.valueOf(vector, start, length);
	}

	public int hashCode()
	{
		int h = hash;
		if (h == 0)
		{
			final int end = start + length;
			for (
				int i = start; i < end; i++
				)
			{
				// Same as h * 31 + c. For example, "ab" gives 97 * 31 + 98 = 3105.
				h = (h << 5) + vector[i] - h;
			}
			// Clearing the sign bit keeps the result non-negative. A vector whose hash is 0, such
			// as an empty one, is rehashed on every call.
			hash = h & 0x7fffffff;
			return hash;
		} else
		{
			return h;
		}
	}

	public void init(final char[] vector, final int start, final int length)
	{
		// These checks run only with assertions enabled. Otherwise bad bounds surface later as
		// ArrayIndexOutOfBoundsException when the vector is read.
		assert (start >= 0 && start <= vector.length) : ("start=" + start + ",length=" + length
			+ ",vlength=" + vector.length);
		assert length >= 0 : ("start=" + start + ",length=" + length + ",vlength=" + vector.length);
		assert start + length <= vector.length : ("start=" + start + ",length=" + length
			+ ",vlength=" + vector.length);

		this.vector = vector;
		this.start = start;
		this.length = length;
	}

	public int length()
	{
		return length;
	}

	public CharSequence subSequence(final int start, final int end)
	{
		// start and end are relative to this vector, and the result shares the same array.
		return new CharVector(vector, this.start + start, end - start);
	}

	public char[] toCharArray()
	{
		char[] temp = new char[length];
		System.arraycopy(vector, start, temp, 0, length);

		return temp;
	}

	public String toString()
	{
		return String.valueOf(vector, start, length);
	}

	 public CharVector getUpperCharVector()
	 {
        // Works on a copy, so the shared array keeps its case.
        char[] copy = new char[length];
        
        System.arraycopy(vector, start, copy, 0, length);
        
        CharArrayUtil.toUpperCase(copy);
        
        return new CharVector(copy, 0, copy.length);
	 }
}
