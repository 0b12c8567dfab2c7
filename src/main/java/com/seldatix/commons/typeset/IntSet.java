/*
 * Encodes sets of the integers 1 to 31 as bits of an int, with element i at bit i-1 and element 0
 * mapping to no bit. A lookup table built once at class load drives conversion, membership, union
 * and the min/max scans.
 */
package com.seldatix.commons.typeset;

@SuppressWarnings("unused")
public class IntSet {
  private static final int max = 32;
  // [0, 1, 2, 4, 8, 16, ...]: archive[i] = 1 << (i - 1)
  private static int[] archive;
  
  static {
    makeArchive();
  }
  
  public int getMax() { return max; }

  private static void makeArchive() {
    archive = new int[max];

    archive[0] = 0;
    for (int i = 1; i < max; i++) {
      // The highest entry is 1 << 30, so bit 31 is never used, masks stay positive and the > 0
      // tests in getMax and getMin hold.
      archive[i] = 1 << (i - 1);
    }
  }

  public static int convertNum(int v) {
    // v must be 0 to 31, the range checkRange accepts, or the lookup throws.
    return archive[v];
  }
  
  public static int convertNum(int[] args) {
    return addNum(args, 0);
  }
	
  public static boolean includes(int value, int t) {
    // Element 0 converts to 0, so includes(0, t) is true for any t; includes(3, 5) tests 4 & 5 ==
    // 4 and returns true.
    long v = convertNum(value);

    if ((v & t) == v) return true;

    return false;
  }

	public static boolean isSubset(int v, int t) {
		if ((v & t) == v)
			return true;
		return false;
	}

	public static int addNum(int value, int t){
		return t | convertNum(value);
	}
	
	public static int addNum(int[] args, int t){
		int len = args.length;
		
		for (int i = 0; i < len; i++) {
			t |= convertNum(args[i]);
		}
		
		return t;
	}

  // highest element in the set, 0 if none
  public static int getMax(int t){
		if(t == 0) return 0;
		
    // Scans from the highest element down; for t = 6 (bits 1 and 2) this returns 3, and getMin
    // returns 2.
    for (int i = max - 1; i > 0; i--) {
      if ((t & archive[i]) > 0) return i;
    }

    return 0;
  }
  
  public static int getMin(int t) {
    if(t == 0) return 0;
    
    for (int i = 1; i < max; i++) {
      if((t & archive[i]) > 0) return i;
    }
    
    return 0;
  }

  // exclusive bounds
  public static boolean checkRange(int v) {
    if (-1 < v && v < max) return true;
    return false;
  }
}
