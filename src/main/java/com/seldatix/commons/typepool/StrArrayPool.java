/*
 * Caches one String array per length below maxSize, 512 unless a value above 1 is given, and
 * allocates arrays of larger lengths fresh on each call.
 */
package com.seldatix.commons.typepool;

public class StrArrayPool {
  private final int defaultMaxSize = 512;
  private int maxSize = defaultMaxSize;
  private String[][] dataPool;
  
  public StrArrayPool(){ assign(maxSize); }
  public StrArrayPool(int maxSize){
    if(maxSize > 1) this.maxSize = maxSize;
    assign(this.maxSize);
  }
  
  private void assign(int maxSize){ dataPool = new String[maxSize][]; }  
  
  public String[] get(int size){
    if(maxSize <= size) return new String[size];
    
    // A reused array keeps the elements earlier callers stored in it.
    if(dataPool[size] != null) return dataPool[size];
    
    dataPool[size] = new String[size];
    return dataPool[size];
  }
}
