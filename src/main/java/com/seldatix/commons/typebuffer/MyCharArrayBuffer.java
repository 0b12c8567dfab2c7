/*
 * Growable list of char arrays kept in the inherited Object array. Each append stores the array
 * reference, not a copy, so later changes to a passed array show in the buffer.
 */
package com.seldatix.commons.typebuffer;

public class MyCharArrayBuffer extends AbstractObjectBuffer {

	public MyCharArrayBuffer(){
		this(DEFAULT_SIZE);
	}

	public MyCharArrayBuffer(int capacity){
		super(capacity);
	}

	public void append(char[] str) {
		ensureCapacity(cur+1);
		buf[cur++] = str;
	}

	public void append(char[][] strs){
		ensureCapacity(cur+strs.length);
		System.arraycopy(strs, 0, buf, cur, strs.length);
		cur += strs.length;
	}

	public char[] getAt(int pos){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		return (char[])buf[pos];
	}

	public void setAt(int pos, char[] value){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		buf[pos] = value;
	}

	/**
	 * The copy is shallow: the outer array is new, but its rows are the stored arrays themselves.
	 */
	public char[][] toArray(){
		char[][] result = new char[cur][];
		System.arraycopy(buf, 0, result, 0, cur);
		return result;
	}

}
