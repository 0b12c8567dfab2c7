/*
 * Growable list of arbitrary objects over the inherited Object array. Nulls are stored like any
 * other value, and clear releases the references.
 */
package com.seldatix.commons.typebuffer;

public class MyObjectBuffer extends AbstractObjectBuffer {

	public MyObjectBuffer(){
		this(DEFAULT_SIZE);
	}

	public MyObjectBuffer(int capacity){
		super(capacity);
	}

	public void append(Object obj){
		ensureCapacity(cur+1);
		buf[cur++] = obj;
	}

	public void append(Object[] objs){
		ensureCapacity(cur+objs.length);
		System.arraycopy(objs, 0, buf, cur, objs.length);
		cur += objs.length;
	}

	public Object getAt(int pos){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		return buf[pos];
	}

	public void setAt(int pos, Object value){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		buf[pos] = value;
	}

	/**
	 * Returns a new array holding the same references, not copies of the objects. An empty buffer
	 * yields a fresh zero-length array.
	 */
	public Object[] toArray(){
		if(cur == 0){
			return new Object[0];
		}

		Object[] result = new Object[cur];
		System.arraycopy(buf, 0, result, 0, cur);
		return result;

	}

}
