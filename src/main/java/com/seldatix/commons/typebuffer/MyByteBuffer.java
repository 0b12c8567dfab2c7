/*
 * Growable byte array. Appends grow storage through the inherited ensureCapacity, indexed access
 * covers only the filled part, and toArray copies out exactly the bytes appended.
 */
package com.seldatix.commons.typebuffer;

public class MyByteBuffer extends AbstractBuffer {

	private byte[] buf = null;

	public MyByteBuffer(){
		this(DEFAULT_SIZE);
	}

	public MyByteBuffer(int capacity){
		assign(capacity);
	}

	private void assign(int capacity){
		buf = new byte[capacity];
	}

	public void append(byte c) {
		ensureCapacity(cur+1);
		buf[cur++] = c;
	}

	public void append(byte[] str){
		ensureCapacity(cur+str.length);
		System.arraycopy(str, 0, buf, cur, str.length);
		cur += str.length;
	}

	/**
	 * A position at or past the filled length throws even when the backing array has room there. A
	 * negative pos fails on the array access itself.
	 */
	public byte getAt(int pos){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		return buf[pos];
	}

	public void setAt(int pos, byte value){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		buf[pos] = value;
	}

	public byte[] toArray(){
		if(cur == 0){
			return new byte[0];
		}

		byte[] result = new byte[cur];
		System.arraycopy(buf, 0, result, 0, cur);
		return result;

	}

	/**
	 * Copies only the first cur bytes, since slots beyond the length hold no data.
	 */
	protected void expandCapacity(int capacity) {
		byte[] newbuf = new byte[capacity];
		System.arraycopy(buf, 0, newbuf, 0, cur);
		buf = newbuf;
	}

	public int capacity(){
		return buf.length;
	}

}
