/*
 * Holds powers of two for the binary unit prefixes as numeric constants, with the IEC binary names
 * as aliases of the same values, plus nested classes holding the prefix names and binary symbols
 * as strings.
 */
package com.seldatix.commons.units;

/**
 * Prefixes for binary multiples.
 */
public class BinaryMultiples {
  // static constants
  public static final int  KILO = 1 << 10;  // $ (2) ^ (10): int
  public static final int  MEGA = 1 << 20;  // $ (2) ^ (20): int
  /**
   * 2^30 = 1073741824 is the largest of these that fits an int, whose maximum is 2147483647.
   */
  public static final int  GIGA = 1 << 30;  // $ (2) ^ (30): int 
  /**
   * From 2^40 on the values exceed int range, so the shift starts from 1L; an int 1 << 40 shifts
   * by 40 mod 32 = 8 and gives 256.
   */
  public static final long TERA = 1L << 40; // $ (2) ^ (40): long
  public static final long PETA = 1L << 50; // $ (2) ^ (50): long
  public static final long EXA  = 1L << 60; // $ (2) ^ (60): long
  /**
   * Each binary name shares the value of the plain prefix constant, so KIBI == KILO == 1024.
   */
  public static final int  KIBI = KILO;//  1 KiB = 1 024 B
  public static final int  MEBI = MEGA;//  1 MiB = 1 024 KiB
  public static final int  GIBI = GIGA;//  1 GiB = 1 024 MiB  
  public static final long TEBI = TERA;//  1 TiB = 1 024 GiB
  public static final long PEBI = PETA;//  1 PiB = 1 024 TiB
  public static final long EXBI = EXA; //  1 EiB = 1 024 PiB
  
  /**
   * Full prefix words, reusing the outer class's constant names so the string and numeric forms
   * line up by name.
   */
  public static final class PREFIX {
    public static final String KILO = "kilo";
    public static final String MEGA = "mega";
    public static final String GIGA = "giga";
    public static final String TERA = "tera";
    public static final String PETA = "peta";
    public static final String EXA  = "exa";
  
    public static final String KIBI = "kibi";  
    public static final String MEBI = "mebi";
    public static final String GIBI = "gibi";
    public static final String TEBI = "tebi";
    public static final String PEBI = "pebi";
    public static final String EXBI = "exbi";
  }
  
  /**
   * Two-letter IEC symbols, for the binary prefixes alone.
   */
  public static final class SYMBOL {
    public static final String KIBI = "Ki";  
    public static final String MEBI = "Mi";
    public static final String GIBI = "Gi";
    public static final String TEBI = "Ti";
    public static final String PEBI = "Pi";
    public static final String EXBI = "Ei";
  }
}
