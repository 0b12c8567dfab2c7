package com.seldatix.commons.io;

import com.seldatix.commons.type.ArrayUtil;

import java.io.OutputStream;

/**
 * A fast variant of {@link java.io.ByteArrayOutputStream}, fetching directly the byte array instead of copying it.
 * 
 */

public class FastByteArrayOutputStream extends OutputStream {
	/** The default initial capacity of the backing array.
	 * 
	 * @see #FastByteArrayOutputStream(int)
	 */
	public static final int DEFAULT_INITIAL_CAPACITY = 16;
	
	/** The backing array. */
	public byte[] array;
	/** The position. */
	public int length;
	
	/** Creates a new {@linkplain #DEFAULT_INITIAL_CAPACITY default capacity} fast array output stream.
	 */
	public FastByteArrayOutputStream() {
		this( DEFAULT_INITIAL_CAPACITY );
	}

	/** Creates a new fast array output stream with given backing array.
	 * 
	 * @param bytes the backing array.
	 */
	public FastByteArrayOutputStream( final byte[] bytes ) {
		// The given array is used as is. length starts at 0, so writes overwrite it from index 0.
		array = bytes;
	}

	/** Creates a new fast array output stream with given capacity.
	 * 
	 * @param capacity the initial length of the backing array.
	 */
	public FastByteArrayOutputStream( final int capacity ) {
		// Capacity 0 is allowed; the first write grows the array to 2.
		array = new byte[ capacity ];
	}

	/** Returns the backing array.
	 * 
	 * @return the backing array.
	 */
	public byte[] array() {
		return array;
	}

	/** Returns the current length of this buffer.
	 * 
	 * @return the current length of this buffer.
	 */
	public int position() {
		return length;
	}

	/** Sets the length of this buffer.
	 * 
	 * @param position the new length of this buffer.
	 */
	public void position( final int position ) {
		length = position;
	}

	/** Resets this buffer (sets the length to zero, but does not deallocate the backing array.
	 */
	public void reset() {
		// Old bytes stay past length until overwritten.
		length = 0;
	}

	/** Returns an array of bytes containing the bytes in this buffer.
	 * 
	 * <p>This method builds a new array, while
	 * {@link #array()} exposes the backing array.
	 * 
	 * @return an array of bytes containing the bytes in this buffer.
	 */
	public byte[] toByteArray() {
		final byte[] t = new byte[ length ];
		// Only the first length bytes are copied; the rest of array is spare capacity.
		System.arraycopy( array, 0, t, 0, length );
		return t;
	}
	
	/** Trims the backing array so that its length equals
	 * the current position. */
	public void trim() {
		array = ArrayUtil.trimToCapacity( array, length );
	}

	/* (non-Javadoc)
	 * Implementation note: we pick length = length * 2 with length = max(length, 1). 
	 */
	public void write( final int c ) {
		// Grows only when full, doubling: 16 becomes 32, and 0 becomes 2 via max(length, 1).
		if (length == array.length) array = ArrayUtil.ensureCapacity( array, Math.max( length, 1 ) * 2 );
		// Only the low 8 bits of c are stored.
		array[ length++ ] = (byte)c;
	}

}
