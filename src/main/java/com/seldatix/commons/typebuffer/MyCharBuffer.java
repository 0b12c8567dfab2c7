/*
 * Growable char array used like a light string builder. Characters are appended with automatic
 * doubling, read or overwritten by index within the filled length, and read back as a String or an
 * exact-length copy.
 */
package com.seldatix.commons.typebuffer;

public class MyCharBuffer extends AbstractBuffer {

	private char[] buf = null;

	public MyCharBuffer(){
		this(DEFAULT_SIZE);
	}

	public MyCharBuffer(int capacity){
		assign(capacity);
	}

	private void assign(int capacity){
		buf = new char[capacity];
	}

	public void append(char c) {
		ensureCapacity(cur+1);
		buf[cur++] = c;
	}

	/**
	 * Reserves room for the whole array first so a single arraycopy places it. An empty array
	 * leaves the buffer unchanged.
	 */
	public void append(char[] str){
		ensureCapacity(cur+str.length);
		System.arraycopy(str, 0, buf, cur, str.length);
		cur += str.length;
	}

	public char getAt(int pos){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		return buf[pos];
	}

	public void setAt(int pos, char value){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		buf[pos] = value;
	}

	/**
	 * Builds the string from the first cur characters only.
	 */
	public String toString(){
		return new String(buf, 0, cur);
	}

	public char[] toArray(){
		if(cur == 0){
			return new char[0];
		}

		char[] result = new char[cur];
		System.arraycopy(buf, 0, result, 0, cur);
		return result;

	}

	protected void expandCapacity(int capacity) {
		char[] newbuf = new char[capacity];
		System.arraycopy(buf, 0, newbuf, 0, cur);
		buf = newbuf;
	}

	public int capacity(){
		return buf.length;
	}

}
