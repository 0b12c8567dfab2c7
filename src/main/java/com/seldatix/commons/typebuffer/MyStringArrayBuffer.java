/*
 * Growable list of String arrays, stored as references in the inherited Object array. The typed
 * accessors cast each slot back to String[].
 */
package com.seldatix.commons.typebuffer;

public class MyStringArrayBuffer extends AbstractObjectBuffer {

	public MyStringArrayBuffer(){
		this(DEFAULT_SIZE);
	}

	public MyStringArrayBuffer(int capacity){
		super(capacity);
	}

	public void append(String[] str) {
		ensureCapacity(cur+1);
		buf[cur++] = str;
	}

	/**
	 * Each row of strs becomes a separate element, so three rows add three to the size.
	 */
	public void append(String[][] strs){
		ensureCapacity(cur+strs.length);
		System.arraycopy(strs, 0, buf, cur, strs.length);
		cur += strs.length;
	}

	public String[] getAt(int pos){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		return (String[])buf[pos];
	}

	public void setAt(int pos, String[] value){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		buf[pos] = value;
	}

	public String[][] toArray(){
		String[][] result = new String[cur][];
		System.arraycopy(buf, 0, result, 0, cur);
		return result;
	}

}
