/*
 * Growable short array. Appends reserve space through ensureCapacity before writing, indexed reads
 * and writes are limited to the filled length, and toArray returns an exact-length copy.
 */
package com.seldatix.commons.typebuffer;

public class MyShortBuffer extends AbstractBuffer {

	private short[] buf = null;

	public MyShortBuffer(){
		this(DEFAULT_SIZE);
	}

	public MyShortBuffer(int capacity){
		assign(capacity);
	}

	private void assign(int capacity){
		buf = new short[capacity];
	}

	public void append(short c) {
		ensureCapacity(cur+1);
		buf[cur++] = c;
	}

	/**
	 * When the array is longer than the remaining room, ensureCapacity first doubles capacity
	 * until it is greater than cur plus the array length, and then the copy runs.
	 */
	public void append(short[] str){
		ensureCapacity(cur+str.length);
		System.arraycopy(str, 0, buf, cur, str.length);
		cur += str.length;
	}

	public short getAt(int pos){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		return buf[pos];
	}

	public void setAt(int pos, short value){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		buf[pos] = value;
	}

	public short[] toArray(){
		if(cur == 0){
			return new short[0];
		}

		short[] result = new short[cur];
		System.arraycopy(buf, 0, result, 0, cur);
		return result;

	}

	protected void expandCapacity(int capacity) {
		short[] newbuf = new short[capacity];
		System.arraycopy(buf, 0, newbuf, 0, cur);
		buf = newbuf;
	}

	public int capacity(){
		return buf.length;
	}

}
