/*
 * Base for the growable buffers. Subclasses own the backing array and report its capacity. This
 * class tracks the filled length in cur and the mark, and grows storage by doubling through
 * expandCapacity.
 */
package com.seldatix.commons.typebuffer;

abstract class AbstractBuffer implements MarkBehavior {


	protected static final int DEFAULT_SIZE = 5;
	protected int cur = 0;
	protected int markpos = -1;

	public void clear() {
		cur = 0;
	}

	abstract public int capacity();

	public final int size(){
		return cur;
	};

	/**
	 * Doubling continues until the capacity is strictly greater than the request. For example,
	 * capacity 5 needing 11 grows 5, 10, 20.
	 */
	public final void ensureCapacity(int capacity) {

		int cap = capacity();
		if(cap < capacity){
			cap = (cap == 0) ? 1 : cap;
			if(capacity < Integer.MAX_VALUE / 2){
				for(;cap <= capacity;)cap <<= 1;
				expandCapacity(cap);
			}else{
				expandCapacity(Integer.MAX_VALUE);
			}
		}
	}

	abstract protected void expandCapacity(int capacity);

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
