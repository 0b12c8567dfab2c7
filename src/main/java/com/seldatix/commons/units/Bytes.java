/*
 * Collects byte-size constants in two systems: the top level and IEC take powers of 1024 from
 * BinaryMultiples, while SI uses powers of 1000. Parallel arrays pair each top-level value with
 * its full name and abbreviation, to be read by one shared index.
 */
package com.seldatix.commons.units;

/**
 * Byte unit values and their names.
 * @see BinaryMultiples
 */
public final class Bytes {
  
  public static final int  BYTE     = 1; 
  /**
   * Multiplying by BYTE (1) leaves 1024; the top-level units follow IEC, so KILOBYTE here is 1024,
   * not 1000.
   */
  public static final int  KILOBYTE = IEC.KILOBYTE * BYTE; 
  public static final int  MEGABYTE = IEC.MEGABYTE;
  public static final int  GIGABYTE = IEC.GIGABYTE; 
  /**
   * Terabyte and petabyte exceed int range, so they are long.
   */
  public static final long TERABYTE = IEC.TERABYTE; 
  public static final long PETABYTE = IEC.PETABYTE; 
  
  /**
   * Each unit has a pair of names, an upper-case word and its abbreviation, matching the numeric
   * constant of the same unit.
   */
  public static final String BYTE_EXP            = "BYTE";
  public static final String BYTE_EXP_ABB        =  "B";
  public static final String KILOBYTE_EXP        = "KILOBYTE";
  public static final String KILOBYTE_EXP_ABB    =  "KB";
  public static final String MEGABYTE_EXP        = "MEGABYTE";
  public static final String MEGABYTE_EXP_ABB    =  "MB";
  public static final String GIGABYTE_EXP        = "GIGABYTE";
  public static final String GIGABYTE_EXP_ABB    =  "GB";
  public static final String TERABYTE_EXP        = "TERABYTE";
  public static final String TERABYTE_EXP_ABB    =  "TB";
  public static final String PETABYTE_EXP        = "PETABYTE";
  public static final String PETABYTE_EXP_ABB    =  "PB";
  
  /**
   * No instances; the class only carries constants.
   */
  private Bytes() {}
  
  /**
   * The three arrays are read by the same index, e.g. index 2 gives 1048576, MEGABYTE and MB; int
   * values widen to long, and the assert below checks the lengths only when assertions are
   * enabled.
   */
  protected static final long[]   VALUES   = {     BYTE,     KILOBYTE,     MEGABYTE,     GIGABYTE,     TERABYTE,     PETABYTE };
  protected static final String[] EXPS     = { BYTE_EXP, KILOBYTE_EXP, MEGABYTE_EXP, GIGABYTE_EXP, TERABYTE_EXP, PETABYTE_EXP };
  protected static final String[] EXP_ABBS = { BYTE_EXP_ABB, KILOBYTE_EXP_ABB, MEGABYTE_EXP_ABB, GIGABYTE_EXP_ABB, TERABYTE_EXP_ABB, PETABYTE_EXP_ABB };
  static { assert (VALUES.length == EXPS.length && EXPS.length == EXP_ABBS.length); }
  
  public static final class IEC {
    /**
     * KILO / KILO evaluates to 1.
     */
    public static final int  BYTE     = BinaryMultiples.KILO / BinaryMultiples.KILO; 
    public static final int  KILOBYTE = BinaryMultiples.KILO; 
    public static final int  MEGABYTE = BinaryMultiples.MEGA;
    public static final int  GIGABYTE = BinaryMultiples.GIGA; 
    public static final long TERABYTE = BinaryMultiples.TERA; 
    public static final long PETABYTE = BinaryMultiples.PETA; 
                                      
    /**
     * The -bi names repeat the values of those above, e.g. KIBIBYTE == KILOBYTE == 1024.
     */
    public static final int  KIBIBYTE = BinaryMultiples.KIBI; 
    public static final int  MEBIBYTE = BinaryMultiples.MEBI;
    public static final int  GIBIBYTE = BinaryMultiples.GIBI; 
    public static final long TEBIBYTE = BinaryMultiples.TEBI; 
    public static final long PEBIBYTE = BinaryMultiples.PEBI; 
  }
  
  public static final class SI {
    public static final int  BYTE     = 1; 
    public static final int  KILOBYTE = 1000; 
    /**
     * 1000 * 1000 = 1000000, and GIGABYTE = 1000 * 1000000 = 1000000000 still fits an int.
     */
    public static final int  MEGABYTE = KILOBYTE * KILOBYTE;
    public static final int  GIGABYTE = KILOBYTE * MEGABYTE; 
    /**
     * Casting before multiplying makes the product long: 1000 * 1000000000 = 10^12, which int
     * arithmetic would overflow.
     */
    public static final long TERABYTE = (long) KILOBYTE * GIGABYTE; 
    /**
     * An int times a long is computed in long, giving 10^15.
     */
    public static final long PETABYTE = KILOBYTE * TERABYTE; 
  }
}
