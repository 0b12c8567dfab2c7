/*
 * Growable list of strings held in the inherited Object array, appended singly or from an array
 * and read back with a cast to String.
 */
package com.seldatix.commons.typebuffer;

public class MyStringBuffer extends AbstractObjectBuffer {

	public MyStringBuffer(){
		this(DEFAULT_SIZE);
	}

	public MyStringBuffer(int capacity){
		super(capacity);
	}

	public void append(String str) {
		ensureCapacity(cur+1);
		buf[cur++] = str;
	}

	public void append(String[] strs){
		ensureCapacity(cur+strs.length);
		System.arraycopy(strs, 0, buf, cur, strs.length);
		cur += strs.length;
	}

	public String getAt(int pos){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		return (String)buf[pos];
	}

	public void setAt(int pos, String value){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		buf[pos] = value;
	}

	/**
	 * Always copies into a new array of the filled length, giving an empty array when nothing was
	 * appended.
	 */
	public String[] toArray(){

		String[] result = new String[cur];
		System.arraycopy(buf, 0, result, 0, cur);
		return result;
	}

}
