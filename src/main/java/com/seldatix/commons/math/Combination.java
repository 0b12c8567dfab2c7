package com.seldatix.commons.math;

import com.seldatix.commons.type.IntegerUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * 여러개의 원소로 이루어진 객체, 즉 배열등의 Collection을 인자로 받아 원소들을 조합한 결과를 반환하는 static 메소드들을 제공한다.<br>
 * Each subset of n elements is encoded as the bits of an index from 0 to 2^n - 1: bit j set means element j is included.
 * Thus there are 2^n possible subsets, and the bit count of an index is the size of its subset.
 */
public class Combination {
	/**
	 * 매개변수를 모든 조합방식으로 나열한 배열값을 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합의 배열
	 */
  public static float[][] combinate(float[] objects) {
    // The limit keeps 1 << length a positive int. At 31 the shift reaches the sign bit and gives a
    // negative size. With 30 elements there are already 1073741824 subsets.
    if (objects.length >= 31) throw new IllegalArgumentException();
    // There is one slot per subset. For 3 elements the size is 8, where index 0 is the empty
    // subset and index 7 is the full set.
    int size = 1 << objects.length;
    float[][] combinations = new float[size][];
    for (int i = 0; i < size; i++) {
      // The length must equal the number of set bits of i, because the loop below writes exactly
      // one element per set bit.
      float[] comb = new float[IntegerUtil.bitCount(i)];
      int idx = 0;
      int value = i;
      // Bit j of i selects objects[j], so elements keep their input order. For example, i = 5
      // (binary 101) over {a, b, c} gives {a, c}. The loop stops as soon as no higher bits remain.
      for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
        if ((value & 1) == 1) comb[idx++] = objects[j];
      combinations[i] = comb;
    }

    return combinations;
  }
	
	 /**
	 * 매개변수를 모든 조합방식으로 나열한 배열값을 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합의 배열
	 */
  public static double[][] combinate(double[] objects) {
    // Same 30-element limit and bit encoding as the float version.
    if (objects.length >= 31) throw new IllegalArgumentException();
    int size = 1 << objects.length;
    double[][] combinations = new double[size][];
    for (int i = 0; i < size; i++) {
      double[] comb = new double[IntegerUtil.bitCount(i)];
      int idx = 0;
      int value = i;
      for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
        if ((value & 1) == 1) comb[idx++] = objects[j];
      combinations[i] = comb;
    }

    return combinations;
  }
	
	 /**
	 * 매개변수를 모든 조합방식으로 나열한 배열값을 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합의 배열
	 */
  public static char[][] combinate(char[] objects) {
    // Same 30-element limit and bit encoding as the float version.
    if (objects.length >= 31) throw new IllegalArgumentException();
    int size = 1 << objects.length;
    char[][] combinations = new char[size][];
    for (int i = 0; i < size; i++) {
      char[] comb = new char[IntegerUtil.bitCount(i)];
      int idx = 0;
      int value = i;
      for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
        if ((value & 1) == 1) comb[idx++] = objects[j];
      combinations[i] = comb;
    }

    return combinations;
  }
	
	 /**
	 * 매개변수를 모든 조합방식으로 나열한 배열값을 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합의 배열
	 */
  public static byte[][] combinate(byte[] objects) {
    // Same 30-element limit and bit encoding as the float version.
    if (objects.length >= 31) throw new IllegalArgumentException();
    int size = 1 << objects.length;
    byte[][] combinations = new byte[size][];
    for (int i = 0; i < size; i++) {
      byte[] comb = new byte[IntegerUtil.bitCount(i)];
      int idx = 0;
      int value = i;
      for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
        if ((value & 1) == 1) comb[idx++] = objects[j];
      combinations[i] = comb;
    }

    return combinations;
  }
	
	 /**
	 * 매개변수를 모든 조합방식으로 나열한 배열값을 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합의 배열
	 */
  public static short[][] combinate(short[] objects) {
    // Same 30-element limit and bit encoding as the float version.
    if (objects.length >= 31) throw new IllegalArgumentException();
    int size = 1 << objects.length;
    short[][] combinations = new short[size][];
    for (int i = 0; i < size; i++) {
      short[] comb = new short[IntegerUtil.bitCount(i)];
      int idx = 0;
      int value = i;
      for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
        if ((value & 1) == 1) comb[idx++] = objects[j];
      combinations[i] = comb;
    }

    return combinations;
  }
	
	 /**
	 * 매개변수를 모든 조합방식으로 나열한 배열값을 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합의 배열
	 */
  public static long[][] combinate(long[] objects) {
    // Same 30-element limit and bit encoding as the float version.
    if (objects.length >= 31) throw new IllegalArgumentException();
    int size = 1 << objects.length;
    long[][] combinations = new long[size][];
    for (int i = 0; i < size; i++) {
      long[] comb = new long[IntegerUtil.bitCount(i)];
      int idx = 0;
      int value = i;
      for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
        if ((value & 1) == 1) comb[idx++] = objects[j];
      combinations[i] = comb;
    }

    return combinations;
  }
	
	 /**
	 * 매개변수를 모든 조합방식으로 나열한 배열값을 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합의 배열
	 */
  public static int[][] combinate(int[] objects) {
    // Same 30-element limit and bit encoding as the float version.
    if (objects.length >= 31) throw new IllegalArgumentException();
    int size = 1 << objects.length;
    int[][] combinations = new int[size][];
    for (int i = 0; i < size; i++) {
      int[] comb = new int[IntegerUtil.bitCount(i)];
      int idx = 0;
      int value = i;
      for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
        if ((value & 1) == 1) comb[idx++] = objects[j];
      combinations[i] = comb;
    }

    return combinations;
  }
	
	/**
	 * 매개변수를 하나씩 모든 조합방식으로 나열해가는 Enumeration 인터페으를 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합을 차례로 반환하는 Enumeration
	 */	
  public static Enumeration enumerate(final float[] objects) {
    // The limit is checked when the Enumeration is created, so an oversized array fails here
    // rather than on the first nextElement.
    if (objects.length >= 31) throw new IllegalArgumentException();

    final int size = 1 << objects.length;

    // Subsets are built lazily, one per call, in the same index order as combinate. The captured
    // reference is the caller's array, so later changes to it show up in subsets not yet returned.
    return new Enumeration() {
      int i = 0;

      public boolean hasMoreElements() {
        if (i < size) return true;
        return false;
      }

      public Object nextElement() {
        // Once all subsets have been returned, this throws instead of building one from an
        // out-of-range index.
        if (!hasMoreElements()) throw new NoSuchElementException();
        float[] comb = new float[IntegerUtil.bitCount(i)];
        int idx = 0;
        int value = i;
        for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
          if ((value & 1) == 1) comb[idx++] = objects[j];
        // The counter advances only after the subset for i is built, so the first call returns the
        // empty subset.
        i++;
        return comb;
      }
    };
  }
	
	/**
	 * 매개변수를 하나씩 모든 조합방식으로 나열해가는 Enumeration 인터페으를 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합을 차례로 반환하는 Enumeration
	 */	
  public static Enumeration enumerate(final double[] objects) {
    if (objects.length >= 31) throw new IllegalArgumentException();

    final int size = 1 << objects.length;

    return new Enumeration() {
      int i = 0;

      public boolean hasMoreElements() {
        if (i < size) return true;
        return false;
      }

      public Object nextElement() {
        if (!hasMoreElements()) throw new NoSuchElementException();
        double[] comb = new double[IntegerUtil.bitCount(i)];
        int idx = 0;
        int value = i;
        for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
          if ((value & 1) == 1) comb[idx++] = objects[j];
        i++;
        return comb;
      }
    };
  }
	
	/**
	 * 매개변수를 하나씩 모든 조합방식으로 나열해가는 Enumeration 인터페으를 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합을 차례로 반환하는 Enumeration
	 */	
  public static Enumeration enumerate(final char[] objects) {
    if (objects.length >= 31) throw new IllegalArgumentException();

    final int size = 1 << objects.length;

    return new Enumeration() {
      int i = 0;

      public boolean hasMoreElements() {
        if (i < size) return true;
        return false;
      }

      public Object nextElement() {
        if (!hasMoreElements()) throw new NoSuchElementException();
        char[] comb = new char[IntegerUtil.bitCount(i)];
        int idx = 0;
        int value = i;
        for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
          if ((value & 1) == 1) comb[idx++] = objects[j];
        i++;
        return comb;
      }
    };
  }
	
	/**
	 * 매개변수를 하나씩 모든 조합방식으로 나열해가는 Enumeration 인터페으를 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합을 차례로 반환하는 Enumeration
	 */	
  public static Enumeration enumerate(final byte[] objects) {
    if (objects.length >= 31) throw new IllegalArgumentException();

    final int size = 1 << objects.length;

    return new Enumeration() {
      int i = 0;

      public boolean hasMoreElements() {
        if (i < size) return true;
        return false;
      }

      public Object nextElement() {
        if (!hasMoreElements()) throw new NoSuchElementException();
        byte[] comb = new byte[IntegerUtil.bitCount(i)];
        int idx = 0;
        int value = i;
        for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
          if ((value & 1) == 1) comb[idx++] = objects[j];
        i++;
        return comb;
      }
    };
  }
	
	/**
	 * 매개변수를 하나씩 모든 조합방식으로 나열해가는 Enumeration 인터페으를 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합을 차례로 반환하는 Enumeration
	 */	
  public static Enumeration enumerate(final short[] objects) {
    if (objects.length >= 31) throw new IllegalArgumentException();

    final int size = 1 << objects.length;

    return new Enumeration() {
      int i = 0;

      public boolean hasMoreElements() {
        if (i < size) return true;
        return false;
      }

      public Object nextElement() {
        if (!hasMoreElements()) throw new NoSuchElementException();
        short[] comb = new short[IntegerUtil.bitCount(i)];
        int idx = 0;
        int value = i;
        for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
          if ((value & 1) == 1) comb[idx++] = objects[j];
        i++;
        return comb;
      }
    };
  }
	
	/**
	 * 매개변수를 하나씩 모든 조합방식으로 나열해가는 Enumeration 인터페으를 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합을 차례로 반환하는 Enumeration
	 */	
  public static Enumeration enumerate(final long[] objects) {
    if (objects.length >= 31) throw new IllegalArgumentException();

    final int size = 1 << objects.length;

    return new Enumeration() {
      int i = 0;

      public boolean hasMoreElements() {
        if (i < size) return true;
        return false;
      }

      public Object nextElement() {
        if (!hasMoreElements()) throw new NoSuchElementException();
        long[] comb = new long[IntegerUtil.bitCount(i)];
        int idx = 0;
        int value = i;
        for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
          if ((value & 1) == 1) comb[idx++] = objects[j];
        i++;
        return comb;
      }
    };
  }
	
	/**
	 * 매개변수를 하나씩 모든 조합방식으로 나열해가는 Enumeration 인터페으를 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합을 차례로 반환하는 Enumeration
	 */	
  public static Enumeration enumerate(final int[] objects) {
    if (objects.length >= 31) throw new IllegalArgumentException();

    final int size = 1 << objects.length;

    return new Enumeration() {
      int i = 0;

      public boolean hasMoreElements() {
        if (i < size) return true;
        return false;
      }

      public Object nextElement() {
        if (!hasMoreElements()) throw new NoSuchElementException();
        int[] comb = new int[IntegerUtil.bitCount(i)];
        int idx = 0;
        int value = i;
        for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
          if ((value & 1) == 1) comb[idx++] = objects[j];
        i++;
        return comb;
      }
    };
  }
	
	/**
	 * 매개변수를 모든 조합방식으로 나열한 리스트를 계산하여 반환한다.
	 * @param objects 모든 조합을 계산할 대상 리스트
	 * @return 모든 조합의 리스트
	 */	
  public static List combinate(Collection objects) {
    // The size is checked before toArray, so an oversized collection is rejected before any copy
    // is made.
    if (objects.size() >= 31) throw new IllegalArgumentException();
    // Elements are taken in the collection's iteration order, and that order fixes which element
    // bit j selects.
    Object[] objs = objects.toArray();

    int size = 1 << objects.size();
    List combinations = new ArrayList(size);
    for (int i = 0; i < size; i++) {
      List combination = new ArrayList(IntegerUtil.bitCount(i));
      for (int j = 0, value = i; value != 0 && j < objs.length; j++, value >>= 1)
        if ((value & 1) == 1)	combination.add(objs[j]);      
      combinations.add(combination);
    }

    return combinations;
  }
	
	/**
	 * 매개변수를 모든 조합방식으로 나열한 배열값을 반환한다.
	 * @param objects 모든 조합을 계산할 대상 배열
	 * @return 모든 조합의 배열
	 */
  public static Object[][] combinate(Object[] objects) {
    if (objects.length >= 31) throw new IllegalArgumentException();
    int size = 1 << objects.length;
    Class componentType = objects.getClass().getComponentType();
    // The array is built through reflection so the result keeps the input's runtime component
    // type. A String[] input yields a String[][] whose rows are String[], which lets callers cast
    // the result and its rows. The rows start with length 0 and are all replaced below.
    Object[][] combinations = (Object[][])Array.newInstance(componentType, new int[] { size, 0 });
    for (int i = 0; i < size; i++) {
      // Each row also uses the input's component type, so it can hold any element taken from
      // objects.
      Object[] comb = (Object[])Array.newInstance(componentType, IntegerUtil.bitCount(i));
      int idx = 0;
      int value = i;
      for (int j = 0; value != 0 && j < objects.length; j++, value >>= 1)
        if ((value & 1) == 1) comb[idx++] = objects[j];
      combinations[i] = comb;
    }

    return combinations;
  }
}
