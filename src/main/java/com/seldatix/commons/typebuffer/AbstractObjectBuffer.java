/*
 * Object-array storage shared by the reference-typed buffers, with subclasses adding typed append
 * and access over buf.
 */
package com.seldatix.commons.typebuffer;

import java.util.Arrays;

abstract class AbstractObjectBuffer extends AbstractBuffer implements MarkBehavior {

	protected Object[] buf = null;

	public AbstractObjectBuffer(){
		this(DEFAULT_SIZE);
	}

	public AbstractObjectBuffer(int capacity){
		assign(capacity);
	}

	private void assign(int capacity){
		buf = new Object[capacity];
	}

	/**
	 * Nulls the used slots before resetting the length, so the buffer keeps no references to
	 * cleared elements.
	 */
	public void clear(){
		Arrays.fill(buf, 0, cur, null);
		super.clear();
	}

	protected void expandCapacity(int capacity) {
		Object[] newbuf = new Object[capacity];
		System.arraycopy(buf, 0, newbuf, 0, cur);
		buf = newbuf;
	}

	public int capacity(){
		return buf.length;
	}

	public void mark() {
		markpos = cur;
	}

	public boolean markSupported() {
		return true;
	}

	public void reset() {
		cur = markpos;
	}

}
