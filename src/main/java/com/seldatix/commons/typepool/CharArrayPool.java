/*
 * Hands out char arrays by length, caching one array per length below maxSize and allocating
 * larger ones fresh; the String overload copies a string's characters into the cached array for
 * its length, so every caller of that length shares one instance.
 */
package com.seldatix.commons.typepool;

/**
 * <p> char[] pool
 */
public class CharArrayPool {
  private static final int defaultMaxSize = 1;
  private int maxSize = defaultMaxSize;
  private char[][] charPool = null;
  
  public CharArrayPool(){ assign(maxSize); }
  public CharArrayPool(int maxSize){
    if(maxSize > defaultMaxSize) this.maxSize = maxSize;
    assign(this.maxSize);
  }
  
  private void assign(int maxSize){ charPool = new char[maxSize][]; }

  public char[] get(int capacity){
    if(maxSize <= capacity) return new char[capacity];
    
    if(charPool[capacity] == null) charPool[capacity] = new char[capacity];
    return charPool[capacity];
  }

  public char[] get(String str) {
    if(str == null) return null;
    
    int capacity = str.length();
    // Strings at or above maxSize get their own copy, so only short strings write into a shared
    // array.
    if(maxSize <= capacity) return str.toCharArray();
    
    if(charPool[capacity] == null) charPool[capacity] = new char[capacity];
    
    // Copies in place, so an earlier holder of this length sees the new characters: with maxSize
    // 3, get("ab") then get("cd") leaves both results reading cd.
    for (int i = 0; i < capacity; i++) {
      charPool[capacity][i] = str.charAt(i);
    }
    
    return charPool[capacity];
  }
}
