/*
 * Static helpers that work on a whole char array or on an (offset, length) slice of one, mirroring
 * String operations: hashing, ordering through Comparator objects, case mapping, whitespace
 * trimming and condensing, copying, searching and equality. Whitespace here means any char at or
 * below ' ', except in equalsIgnoreSpace, which also uses Character.isWhitespace. The get...
 * methods and copyOf, subChars, replace, condenseWhitespaces and removeWhitespaces return new
 * arrays, while toLowerCase and toUpperCase rewrite the given array in place. The Comparator
 * factories delegate to compareTo and compareToIgnoreCase, and equalsIgnoreSpace builds on trim.
 * Slice bounds are not checked, so an out-of-range slice fails in the array access or copy.
 */
package com.seldatix.commons.type;

import java.util.BitSet;
import java.util.Comparator;

public class CharArrayUtil {
	
	/**
	 * Computes the same polynomial as String.hashCode over the slice, s[0]*31^(n-1) + ... +
	 * s[n-1], so "ab" gives 31*97 + 98 = 3105; int overflow wraps silently, and length 0 gives 0.
	 */
	public static int hashCode(char[] val, int offset, int length) {
        int h = 0;
        for (int i = 0; i < length; i++) {
            h = 31 * h + val[offset++];
        }
        return h;
    }
	
	/**
	 * Maps each char to lower case before mixing it in, so slices that differ only in case, such
	 * as "AB" and "ab", hash alike.
	 */
	public static int hashCodeLowerCase(char[] val, int offset, int length) {
        int h = 0;
        for (int i = 0; i < length; i++) {
            h = 31 * h + Character.toLowerCase(val[offset++]);
        }
        return h;
    }
	
	/**
	 * Same scheme folded through toUpperCase; it can give a different value from hashCodeLowerCase
	 * for the same text, so a table must use one of them consistently.
	 */
	public static int hashCodeUpperCase(char[] val, int offset, int length) {
        int h = 0;
        for (int i = 0; i < length; i++) {
            h = 31 * h + Character.toUpperCase(val[offset++]);
        }
        return h;
    }
	
	/**
	 * Cheaper but weaker hash: for length 5 it reads only offsets 0, 1, 2 and 4, so slices that
	 * differ only at an unsampled position such as offset 3 always collide. Length 0 returns 0.
	 */
	public static int fastHashCode(char[] val, int offset, int length) {
        int h = 0;
        if (length > 0) {
            h = val[offset];
        }

        // samples only the characters at offsets 1, 2, 4, 8, ...
        for (int i = 1; i < length; i += i) {
            h <<= 5;
            // Together with the shift this makes each step -32 times the running value plus the
            // sampled char, with int overflow wrapping.
            h = -h + val[offset + i];
        }
        return h;
    }

	/**
	 * Case-folded variant of fastHashCode that samples the same positions, so it shares that
	 * collision pattern.
	 */
	public static int fastHashCodeLowerCase(char[] val, int offset, int length) {
        int h = 0;
        if (length > 0) {
            h = Character.toLowerCase(val[offset]);
        }

        for (int i = 1; i < length; i += i) {
            h <<= 5;
            h = -h + Character.toLowerCase(val[offset + i]);
        }
        return h;
    }
	
	public static int fastHashCodeUpperCase(char[] val, int offset, int length) {
        int h = 0;
        if (length > 0) {
            h = Character.toUpperCase(val[offset]);
        }

        for (int i = 1; i < length; i += i) {
            h <<= 5;
            h = -h + Character.toUpperCase(val[offset + i]);
        }
        return h;
    }
	
	/**
	 * Raw Comparator for char[] elements; each argument is cast, so a non-char[] object raises
	 * ClassCastException and a null fails inside compareTo.
	 */
	public static Comparator getComparator() {
		return new Comparator() {
			public int compare(Object o1, Object o2) {
				return compareTo((char[]) o1, (char[]) o2);
			}			
		};
	}
	
	/**
	 * Each call creates a new comparator that holds no state.
	 */
	public static Comparator getComparator(boolean ignoreCase) {
		return ignoreCase ? getIgnoreCaseComparator() : getComparator();
	}
	
	public static Comparator getIgnoreCaseComparator() {
		return new Comparator() {
			public int compare(Object o1, Object o2) {
				return compareToIgnoreCase((char[]) o1, (char[]) o2);
			}
		};
	}
	
	/**
	 * {@link java.lang.String#compareTo}
	 */
	public static int compareTo(char[] one, char[] two) {
		// Returns the difference of the first mismatching chars, else the length difference, so
		// "ab" against "abc" gives 2 - 3 = -1 and equal arrays give 0.
		int len1 = one.length;
		int len2 = two.length;
		int limit = Math.min(len1, len2);
		
		int k = 0;
		while (k < limit) {
		    char c1 = one[k];
		    char c2 = two[k];
		    if (c1 != c2) {
			return c1 - c2;
		    }
		    k++;
		}
		return len1 - len2;
	}

	/**
	 * Chars count as equal when they match after toUpperCase. On a mismatch the result is the
	 * difference of the upper-case chars; e.g. 'a' against 'B' gives 65 - 66 = -1.
	 */
	public static int compareToIgnoreCase(char[] one, char[] two) {
		int len1 = one.length;
		int len2 = two.length;
		int limit = Math.min(len1, len2);
		
		int k = 0;
		while (k < limit) {
		    char c1 = one[k];
		    char c2 = two[k];
		    // The plain inequality test skips the two toUpperCase calls whenever the chars are
		    // identical.
		    if (c1 != c2 && Character.toUpperCase(c1) != Character.toUpperCase(c2)) {
			return Character.toUpperCase(c1) - Character.toUpperCase(c2);
		    }
		    k++;
		}
		return len1 - len2;
	}
	
	public final static char[] condenseWhitespaces(char[] ca) {
		return condenseWhitespaces(ca, 0, ca.length);
	}
	
	/**
	 * Keeps the first char of each run of chars at or below ' ' and drops the rest of the run, so
	 * "a \t b" becomes "a b", keeping the space and dropping the tab and second space.
	 */
	public final static char[] condenseWhitespaces(char[] ca, int offset, int length) {
		boolean flag = false;
		// The scratch array is sized for the case where nothing is dropped; the final copy shrinks
		// it to index chars.
		char[] nca = new char[length];
		int index = 0;
		
		for(int i=offset; i<offset+length; ++i) {
			if(ca[i] <= ' ') {
				if(!flag) {
					nca[index++] = ca[i];
					flag = true;
				}
			}
			else {
				flag = false;
				nca[index++] = ca[i];
			}
		}
		
		char[] result = new char[index];
		System.arraycopy(nca, 0, result, 0, index);
		return result;
	}
	
	public static boolean containsWhitespaces(char[] cs) {
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] <= ' ') {
				return true;
			}
		}
		return false;
	}
	
	public final static char[] copyOf(char[] c) {
		return copyOf(c, 0, c.length);
	}
	
	public final static char[] copyOf(char[] c, int start) {
		return copyOf(c, start, c.length - start);
	}
	
	/**
	 * A negative count raises NegativeArraySizeException before any copying.
	 */
	public final static char[] copyOf(char[] c, int start, int count) {
		char[] copy = new char[count];
		System.arraycopy(c, start, copy, 0, count);
		return copy;
	}
	
	/**
	 * Slices of different lengths fail at once, and two zero-length slices are equal without
	 * either array being read.
	 */
	public final static boolean equals(char[] src, int sStart, int sLength, char[] dest, int dStart, int dLength) {
		if(sLength != dLength)
			return false;
		
		int s = sStart;
		int d = dStart;
		int length = sLength;
		
		// The counter is tested before each comparison, so exactly length pairs are read; true
		// comes back once all of them matched, and the first mismatch ends the loop with false.
		do {
			if(length-- <= 0)
				return true;
		} while(src[s++] == dest[d++]);
		
		return false;
	}
	
	public final static boolean equalsIgnoreCase(char[] src, int sStart, int sLength, char[] dest, int dStart, int dLength) {
		if(sLength != dLength)
			return false;
		
		int s = sStart;
		int d = dStart;
		int length = sLength;
		
		char a;
		char b;
		do {
			if(length-- <= 0)
				return true;
			a = src[s++];
			b = dest[d++];
		} while(a == b || Character.toUpperCase(a) == Character.toUpperCase(b) || Character.toLowerCase(a) == Character.toLowerCase(b));
		
		return false;
	}
	
	
	public final static char[] getLowerCase(char[] ca) {
		return getLowerCase(ca, 0, ca.length);
	}
	
	/**
	 * Unlike toLowerCase, leaves ca untouched and returns a new array of length chars.
	 */
	public final static char[] getLowerCase(char[] ca, int offset, int length) {
		char[] out = new char[length];
		
		for(int i=0; i<length; ++i) {
			out[i] = Character.toLowerCase(ca[i+offset]);
		}
		
		return out;
	}
	
	public final static char[] getUpperCase(char[] ca) {
		return getUpperCase(ca, 0, ca.length);
	}
	
	public final static char[] getUpperCase(char[] ca, int offset, int length) {
		char[] out = new char[length];
		for(int i=0; i<length; ++i) {
			out[i] = Character.toUpperCase(ca[i+offset]);
		}
		
		return out;
	}
	
	public static int indexOf(char[] chars, char c) {
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == c) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * A start at or past the end returns -1, while a negative start raises
	 * ArrayIndexOutOfBoundsException.
	 */
	public final static int indexOf(char[] src, char f, int start) {
		for(int i=start; i<src.length; ++i) {
			if(src[i] == f)
				return i;
		}
		
		return -1;
	}
		
	public final static char[] removeWhitespaces(char[] ca) {
		return removeWhitespaces(ca, 0, ca.length);
	}
	
	/**
	 * Drops every char at or below ' ', so " a b " gives "ab".
	 */
	public final static char[] removeWhitespaces(char[] ca, int offset, int length) {
		char[] nca = new char[length];
		int index = 0;
		
		for(int i=offset; i<offset+length; ++i) {
			if(ca[i] > ' ')
				nca[index++] = ca[i];
		}
		
		// When nothing was removed the scratch array already has the right size and is returned
		// directly, skipping a second copy.
		if(index != length)
			return copyOf(nca, 0, index);
		else
			return nca;
	}
	
	/**
	 * Returns a copy of source in which each char that appears anywhere in changee becomes
	 * represent; e.g. source "a-b_c", changee "-_" and represent ' ' give "a b c". Duplicates in
	 * changee are harmless.
	 */
	public final static char[] replace(char[] source, char[] changee, char represent) {
		// One bit for each of the 0x10000 possible char values, so each membership test costs the
		// same whatever the length of changee.
		BitSet bitSet = new BitSet(0x10000);
		
		for(int i=0; i<changee.length; ++i) {
			bitSet.set(changee[i]);
		}
		
		char[] nca = copyOf(source);
		int index = 0;
		
		for(int i=0; i<source.length; ++i) {
			if(bitSet.get(source[i]))
				nca[index] = represent;
			
			++index;
		}
		
		char[] result = new char[index];
		System.arraycopy(nca, 0, result, 0, index);
		
		return result;
	}

	public final static char[] subChars(char[] src, int start, int length) {
		char[] r = new char[length];
		System.arraycopy(src, start, r, 0, length);
		return r;
	}
	
	/**
	 * end is exclusive, as in String.substring; start 1 and end 3 yield two chars.
	 */
	public final static String substring(char[] src, int start, int end) {
		return new String(src, start, end-start);
	}
	
	public final static char[] toLowerCase(char[] ca) {
		return toLowerCase(ca, 0, ca.length);
	}
	
	/**
	 * Rewrites the slice in place and returns the same array for chaining.
	 */
	public final static char[] toLowerCase(char[] ca, int offset, int length) {
		int end = offset+length;
		for(int i=offset; i<end; i++) {
			ca[i] = Character.toLowerCase(ca[i]);
		}
		
		return ca;
	}
	
	public final static void toUpperCase(char[] ca) {
		toUpperCase(ca, 0, ca.length);
	}
	
	/**
	 * Works in place like toLowerCase but returns nothing.
	 */
	public final static void toUpperCase(char[] ca, int offset, int length) {
		int end = offset+length;
		for(int i=offset; i<end; i++) {
			ca[i] = Character.toUpperCase(ca[i]);
		}
	}
	
	public final static char[] trim(char[] ca) {
		return trim(ca, true);
	}
		
	/**
	 * With copy false, an array with nothing to trim comes back as the same instance; otherwise
	 * the result is a new array, and empty or all-whitespace input yields length 0.
	 */
	public final static char[] trim(char[] ca, boolean copy) {
		int len = ca.length;
		int st = 0;
		
		while ((st < len) && (ca[st] <= ' ')) {
			st++;
		}
		// The st < len test keeps the backward scan from passing the forward one on all-whitespace
		// input.
		while ((st < len) && (ca[len - 1] <= ' ')) {
			len--;
		}
		
		if(!copy && st==0 && len==ca.length)
			return ca;

		char[] nca = new char[len - st];
		
		if(len > st) {
			System.arraycopy(ca, st, nca, 0, len-st);
			return nca;
		}
		else
			return new char[0];
	}
	
	/**
	 * Looks only at the first and last chars; an empty array is never trimmable.
	 */
	public final static boolean trimmable(char[] ca) {
		if(ca.length>0 && (ca[0]<=' ' || ca[ca.length-1]<=' '))
			return true;
		
		return false;
	}
	
	/**
	 * The result is a snapshot of the buffer's contents at the time of the call; later appends do
	 * not reach it.
	 */
	public final static char[] valueOf(StringBuffer buf) {
		char[] a = new char[buf.length()];
		buf.getChars(0, buf.length(), a, 0);
		return a;
	}
	
	public final static char[] valueOf(com.seldatix.commons.typebuffer.StringBuilder buf) {
		char[] a = new char[buf.length()];
		buf.getChars(0, buf.length(), a, 0);
		return a;
	} 
	
    /**
     * Trims both ends, then after each matched pair skips any whitespace that follows on each
     * side, so interior whitespace is ignored: "a b" equals "ab", and " ab " equals "ab". The same
     * instance or two nulls give true; exactly one null gives false.
     */
    public boolean equalsIgnoreSpace(char[] src, char[] dst) {
        if (src == dst) return true;
        if (src == null || dst == null) return false;

        src = CharArrayUtil.trim(src, false);
        dst = CharArrayUtil.trim(dst, false);
        int i, j;
        for (i=0,j=0;i<src.length && j < dst.length; ) {

            if (src[i] != dst[j]) return false;
            i++;
            j++;
            while (i<src.length && Character.isWhitespace(src[i])) i++;
            while (j<dst.length && Character.isWhitespace(dst[j])) j++;
        }
        // Both indices must reach their ends, so extra non-whitespace chars on either side make
        // the result false.
        if (i==src.length && j==dst.length) return true;
        else return false;
    }   
}
