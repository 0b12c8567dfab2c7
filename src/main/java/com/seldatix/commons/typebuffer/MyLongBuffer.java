/*
 * Growable list of long values backed by an array, where cur counts filled slots and the array
 * length is capacity. Appends ask the parent's ensureCapacity for room, and expandCapacity copies
 * the first cur values into a new array.
 */
package com.seldatix.commons.typebuffer;

public class MyLongBuffer extends AbstractBuffer {

	private long[] buf = null;

	public MyLongBuffer() {
		this(DEFAULT_SIZE);
	}

	public MyLongBuffer(int size) {
		assign(size);
	}

	private void assign(int size) {
		buf = new long[size];
	}

	public void append(long l) {
		ensureCapacity(this.cur + 1);
		buf[this.cur++] = l;
	}

	public void append(long[] l) {
		ensureCapacity(this.cur + l.length);
		System.arraycopy(l, 0, buf, this.cur, l.length);
		this.cur += l.length;
	}

	public long getAt(int i) {
		if (this.cur <= i)
			throw new ArrayIndexOutOfBoundsException(i);
		return buf[i];
	}

	public void setAt(int i, long l) {
		if (this.cur <= i)
			throw new ArrayIndexOutOfBoundsException(i);
		buf[i] = l;
	}
	
	public long[] toArray() {
		// The result is a separate array of exactly cur values, so later appends or setAt calls
		// leave it unchanged.
		if (this.cur == 0)
			return new long[0];
		
		long[] array = new long[this.cur];
		System.arraycopy(buf, 0, array, 0, this.cur);
		return array;
		
	}

	protected void expandCapacity(int newSize) {
		long[] temp = new long[newSize];
		System.arraycopy(buf, 0, temp, 0, this.cur);
		buf = temp;
	}

	public int capacity() {
		return buf.length;
	}
}
