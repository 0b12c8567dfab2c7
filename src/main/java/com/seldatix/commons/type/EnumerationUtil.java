/*
 * Adapts arrays, a single object and an Iterator to the Enumeration interface, and drains any
 * Enumeration into a list or set. Each array enumerator reads the caller's array directly, so
 * writes to it during enumeration show through, and keeps its own cursor that nextElement
 * advances. Primitive elements are boxed on the way out: boolean through autoboxing, float and
 * double through new wrapper objects, and the other types through PrimitiveCache.valueOf. The
 * get... collectors call hasMoreElements before each nextElement, so they stop cleanly at the end.
 */
package com.seldatix.commons.type;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public class EnumerationUtil {
	
	public static Enumeration enumerate(final Object[] array) {
		return new Enumeration() {
			// Cursor of the next element to return; -1 marks an enumerator that has been read past
			// its end.
			int index = 0;
			
			public boolean hasMoreElements() {
				// After a read past the end sets index to -1, the index >= 0 test keeps this false
				// from then on.
				if(index>=0 && index<array.length)
					return true;
				else
					return false;
			}
			
			public Object nextElement() {
				try {
					// index++ completes before the failing array access, so the catch resets the
					// cursor to -1 rather than leaving it past the end; a caller that ignores
					// hasMoreElements gets NoSuchElementException, as the Enumeration contract
					// expects.
					return array[index++];
				}
				catch (ArrayIndexOutOfBoundsException e) { 
					index = -1;
					throw new NoSuchElementException();
				}
			}
		};
	}
	
	public static Enumeration enumerate(final boolean[] array) {
		return new Enumeration() {
			int index = 0;
			
			public boolean hasMoreElements() {
				if(index>=0 && index<array.length)
					return true;
				else
					return false;
			}
			
			public Object nextElement() {
				try {
					return array[index++];
				}
				catch (ArrayIndexOutOfBoundsException e) { 
					index = -1;
					throw new NoSuchElementException();
				}
			}
		};
	}
	
	public static Enumeration enumerate(final float[] array) {
		return new Enumeration() {
			int index = 0;
			
			public boolean hasMoreElements() {
				if(index>=0 && index<array.length)
					return true;
				else
					return false;
			}
			
			public Object nextElement() {
				try {
					// Each call allocates a fresh Float; the double version below does the same
					// with Double.
					return new Float(array[index++]);
				}
				catch (ArrayIndexOutOfBoundsException e) { 
					index = -1;
					throw new NoSuchElementException();
				}
			}
		};
	}
	
	public static Enumeration enumerate(final double[] array) {
		return new Enumeration() {
			int index = 0;
			
			public boolean hasMoreElements() {
				if(index>=0 && index<array.length)
					return true;
				else
					return false;
			}
			
			public Object nextElement() {
				try {
					return new Double(array[index++]);
				}
				catch (ArrayIndexOutOfBoundsException e) { 
					index = -1;
					throw new NoSuchElementException();
				}
			}
		};
	}
	
	public static Enumeration enumerate(final short[] array) {
		return new Enumeration() {
			int index = 0;
			
			public boolean hasMoreElements() {
				if(index>=0 && index<array.length)
					return true;
				else
					return false;
			}
			
			public Object nextElement() {
				try {
					// Same cursor scheme as the Object[] version; this and the byte, char, long
					// and int overloads differ only in the element type passed to
					// PrimitiveCache.valueOf.
					return PrimitiveCache.valueOf(array[index++]);
				}
				catch (ArrayIndexOutOfBoundsException e) { 
					index = -1;
					throw new NoSuchElementException();
				}
			}
		};
	}
	
	public static Enumeration enumerate(final byte[] array) {
		return new Enumeration() {
			int index = 0;
			
			public boolean hasMoreElements() {
				if(index>=0 && index<array.length)
					return true;
				else
					return false;
			}
			
			public Object nextElement() {
				try {
					return PrimitiveCache.valueOf(array[index++]);
				}
				catch (ArrayIndexOutOfBoundsException e) { 
					index = -1;
					throw new NoSuchElementException();
				}
			}
		};
	}
	
	public static Enumeration enumerate(final char[] array) {
		return new Enumeration() {
			int index = 0;
			
			public boolean hasMoreElements() {
				if(index>=0 && index<array.length)
					return true;
				else
					return false;
			}
			
			public Object nextElement() {
				try {
					return PrimitiveCache.valueOf(array[index++]);
				}
				catch (ArrayIndexOutOfBoundsException e) { 
					index = -1;
					throw new NoSuchElementException();
				}
			}
		};
	}
	
	public static Enumeration enumerate(final long[] array) {
		return new Enumeration() {
			int index = 0;
			
			public boolean hasMoreElements() {
				if(index>=0 && index<array.length)
					return true;
				else
					return false;
			}
			
			public Object nextElement() {
				try {
					return PrimitiveCache.valueOf(array[index++]);
				}
				catch (ArrayIndexOutOfBoundsException e) { 
					index = -1;
					throw new NoSuchElementException();
				}
			}
		};
	}
	
	public static Enumeration enumerate(final int[] array) {
		return new Enumeration() {
			int index = 0;
			
			public boolean hasMoreElements() {
				if(index>=0 && index<array.length)
					return true;
				else
					return false;
			}
			
			public Object nextElement() {
				try {
					return PrimitiveCache.valueOf(array[index++]);
				}
				catch (ArrayIndexOutOfBoundsException e) { 
					index = -1;
					throw new NoSuchElementException();
				}
			}
		};
	}

	/**
	 * Returns null instead of throwing when nextElement is called on an exhausted source, so a
	 * null result can mean either a null element or the end; hasMoreElements passes straight
	 * through.
	 */
	public static Enumeration nullify(final Enumeration e) {
		return new Enumeration() {
			public boolean hasMoreElements() {
				return e.hasMoreElements();
			}
			public Object nextElement() {
				try {
					return e.nextElement();
				}
				catch (NoSuchElementException e) {
					return null;
				}
			}
		};
	}
			
	/**
	 * Yields o exactly once, even when o is null; a second nextElement throws
	 * NoSuchElementException.
	 */
	public static Enumeration singleton(final Object o) {
		return new Enumeration() {
			boolean flag = true;
			
			public boolean hasMoreElements() {
				return flag;
			}
			
			public Object nextElement() {
				if(flag) {
					flag = false;
					return o;
				}
				else {
					throw new NoSuchElementException();
				}
			}
		};
	}
	
	/**
	 * Both calls go straight to the Iterator, so its exceptions, including NoSuchElementException
	 * at the end, pass through unchanged.
	 */
	public static Enumeration wrap(final Iterator i) {
		return new Enumeration() {
			public boolean hasMoreElements() {
				return i.hasNext();
			}
			
			public Object nextElement() {
				return i.next();
			}
		};
	}
	
	/**
	 * Keeps every element in enumeration order, duplicates and nulls included.
	 */
	public static ArrayList getArrayList(Enumeration e) {
		ArrayList list = new ArrayList();
		while(e.hasMoreElements())
			list.add(e.nextElement());
		
		return list;
	}
	
	public static LinkedList getLinkedList(Enumeration e) {
		LinkedList list = new LinkedList();
		while(e.hasMoreElements())
			list.add(e.nextElement());
		
		return list;
	}
	
	/**
	 * Elements equal by equals collapse into one entry, and the set's iteration order is not tied
	 * to enumeration order.
	 */
	public static HashSet getHashSet(Enumeration e) {
		HashSet set = new HashSet();
		while(e.hasMoreElements())
			set.add(e.nextElement());
		
		return set;
	}
	
	/**
	 * Like getHashSet, but iteration follows the order in which each distinct element first
	 * appeared.
	 */
	public static LinkedHashSet getLinkedHashSet(Enumeration e) {
		LinkedHashSet set = new LinkedHashSet();
		while(e.hasMoreElements())
			set.add(e.nextElement());
		
		return set;
	}
}
