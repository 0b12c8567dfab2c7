package com.seldatix.commons.typebuffer;

import java.util.Arrays;

public abstract class AbstractObjectBuffer extends AbstractBuffer implements MarkBehavior {

	protected Object[] buf = null;

	public AbstractObjectBuffer() {
		this(5);
	}

	public AbstractObjectBuffer(int size) {
		assign(size);
	}

	private void assign(int size) {
		buf = new Object[size];
	}

	public void clear() {
		// Nulls the used slots so cleared objects are no longer held by the buffer.
		Arrays.fill(buf, 0, this.cur, null);
		super.clear();
	}

	protected void expandCapacity(int newSize) {
		Object[] temp = new Object[newSize];
		System.arraycopy(buf, 0, temp, 0, this.cur);
		buf = temp;
	}

	public int capacity() {
		return buf.length;
	}

	public void mark() {
		markpos = this.cur;
	}

	public boolean markSupported() {
		return true;
	}

	/**
	 * Moves cur back to the mark. Slots past it keep their old objects until they are overwritten.
	 */
	public void reset() {
		this.cur = markpos;
	}

}
