/*
 * Growable list of boolean values backed by an array, where the parent's cur counts filled slots
 * and the array length is the capacity. Appends ask ensureCapacity for room first, and
 * expandCapacity moves the filled part into a new array.
 */
package com.seldatix.commons.typebuffer;

public class MyBooleanBuffer extends AbstractBuffer {

	private boolean[] buf = null;

	public MyBooleanBuffer() {
		this(DEFAULT_SIZE);
	}

	public MyBooleanBuffer(int size) {
		assign(size);
	}

	private void assign(int size) {
		buf = new boolean[size];
	}

	public void append(boolean bool) {
		ensureCapacity(this.cur + 1);
		buf[this.cur++] = bool;
	}

	public void append(boolean[] bools) {
		ensureCapacity(this.cur + bools.length);
		System.arraycopy(bools, 0, buf, this.cur, bools.length);
		this.cur += bools.length;
	}

	public boolean getAt(int i) {
		// Bounds come from cur, not the array length, so spare capacity past the last append reads
		// as out of range.
		if (this.cur <= i)
			throw new ArrayIndexOutOfBoundsException(i);
		return buf[i];
	}

	public void setAt(int i, boolean bool) {
		if (this.cur <= i)
			throw new ArrayIndexOutOfBoundsException(i);
		buf[i] = bool;
	}

	public boolean[] toArray() {
		if (this.cur == 0)
			return new boolean[0];

		boolean[] array = new boolean[this.cur];
		System.arraycopy(buf, 0, array, 0, this.cur);
		return array;

	}

	protected void expandCapacity(int newSize) {
		boolean[] temp = new boolean[newSize];
		// Only the first cur values are copied, so newSize must be at least cur.
		System.arraycopy(buf, 0, temp, 0, this.cur);
		buf = temp;
	}

	public int capacity() {
		return buf.length;
	}
}
