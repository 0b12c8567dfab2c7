/*
 * Hands out boolean arrays by length, reusing one cached array per length below maxSize, so
 * callers asking for the same small length share one instance with whatever values it holds.
 */
package com.seldatix.commons.typepool;

/**
 * <p> boolean[] pool
 */
public class BoolArrayPool {
  private static final int defaultMaxSize = 1;
  private int maxSize = defaultMaxSize;
  private boolean[][] booleanPool = null;
  
  public BoolArrayPool(){ assign(maxSize); }
  public BoolArrayPool(int maxSize){
    // Values of 1 or less keep the default of 1, which caches only the zero-length array.
    if(maxSize > defaultMaxSize) this.maxSize = maxSize;
    assign(this.maxSize);
  }
  
  private void assign(int maxSize){ booleanPool = new boolean[maxSize][]; }

  public boolean[] get(int capacity){
    if(maxSize <= capacity) return new boolean[capacity];
    
    if(booleanPool[capacity] == null) booleanPool[capacity] = new boolean[capacity];
    return booleanPool[capacity];
  }
}
