/*
 * Encodes sets of the integers 1 to 63 as bits of a long, element i at bit i-1 and element 0
 * mapping to no bit. A table built once at class load backs conversion, membership, union and the
 * min/max scans, mirroring IntSet with a wider range.
 */
package com.seldatix.commons.typeset;

@SuppressWarnings("unused")
public class LongSet {
  private static final int max = 64;
  // [0, 1, 2, 4, 8, 16, ...]: archive[i] = 1L << (i - 1)
  private static long[] archive;
  
  static {
    makeArchive();
  }
  
  public int getMax() { return max; }

  private static void makeArchive() {
    archive = new long[max];

    archive[0] = 0;
    for (int i = 1; i < max; i++) {
      // The top entry is 1L << 62, so the sign bit is never used and the 0 < tests in getMax and
      // getMin stay valid.
      archive[i] = 1L << (i - 1);
    }
  }

  public static long convertNum(int v) {
    // v must be 0 to 63, the range checkRange accepts, or the lookup throws.
    return archive[v];
  }
  
  public static long convertNum(int[] args) {
    return addNum(args, 0);
  }
	
  public static boolean includes(int v, long t) {
    long t2 = convertNum(v);

    // Returns true when v's bit is set in t, and always for v = 0 because its mask is 0;
    // includes(2, 3L) tests 2 & 3 == 2 and returns true.
    if ( (convertNum(v) & t) != t2 ) return false;

    return true;
  }

	/**
	 * True when every bit of v is also in t, e.g. 5 in 7 but not in 6.
	 */
	public static boolean isSubset(long v, long t) {
		if ((v & t) == v)
			return true;
		return false;
	}

	public static long addNum(int value, long t){
		return t | convertNum(value);
	}
	
	public static long addNum(int[] args, long t){
		int len = args.length;
		
		for (int i = 0; i < len; i++) {
			t |= convertNum(args[i]);
		}
		
		return t;
	}

  // highest element in the set, 0 if none
  public static int getMax(long t){
		if(t == 0) return 0;
		
    // Scans from the highest element down; for t = 12 (bits 2 and 3) this returns 4, and getMin
    // returns 3.
    for (int i = max - 1; i > 0; i--) {
      if ( 0 < (t & archive[i]) ) return i;
    }

    return 0;
  }
  
  public static int getMin(long t) {
    if(t == 0) return 0;
    
    for (int i = 1; i < max; i++) {
      if( 0 < (t & archive[i]) ) return i;
    }
    
    return 0;
  }

  // exclusive bounds
  public static boolean checkRange(int v) {
    if (-1 < v && v < max) return true;
    return false;
  }
}
