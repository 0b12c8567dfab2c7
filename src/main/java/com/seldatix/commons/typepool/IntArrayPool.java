package com.seldatix.commons.typepool;

import java.util.Arrays;

/**
 * <p> int[] pool
 */
public class IntArrayPool {
  private static final int defaultMaxSize = 1;
  private int maxSize = defaultMaxSize;
  
  private int[][] intPool = null;
  
  public IntArrayPool(){ assign(maxSize); }
  public IntArrayPool(int maxSize){
    // A maxSize of 1 or less keeps the default, caching only length 0.
    if(maxSize > defaultMaxSize) this.maxSize = maxSize;
    assign(this.maxSize);
  }
  
  private void assign(int maxSize){ intPool = new int[maxSize][]; }
  
  /**
   * returns a shared array for capacities below maxSize; its contents are not cleared
   * @param capacity
   */
  public int[] get(int capacity){
    if(maxSize <= capacity) return new int[capacity];
    
    if(intPool[capacity] == null) intPool[capacity] = new int[capacity];

    return intPool[capacity];
  }

  /**
   * The fill writes into the shared array, so an earlier caller holding this length sees the new
   * values.
   */
  public int[] get(int capacity, int value) {
    int[] t = get(capacity);
    Arrays.fill(t, value);
    return t;
  }
}
