/*
 * Text lives in buf[0, cur), with cur coming from AbstractBuffer; each write secures room through
 * ensureCapacity before touching buf, and expandCapacity swaps in a larger array that keeps the
 * first cur chars.
 */
package com.seldatix.commons.typebuffer;

/**
 * Growable char buffer used across the library to build text. Each append adds the text
 * String.valueOf gives for its argument and returns this, so calls chain.
 */
public class StringBuilder extends AbstractBuffer {

	private char[] buf = null;

	public StringBuilder(){
		this(DEFAULT_SIZE);
	}

	public StringBuilder(int capacity){
		buf = new char[capacity];
	}

	public StringBuilder append(String str) {
		if(str == null){
			// Mirrors String.valueOf, so null appends the four chars null.
			str = "null";
		}
		ensureCapacity(cur+str.length());
		str.getChars(0, str.length(), buf, cur);
		cur += str.length();
		return this;
	}

	public StringBuilder append(char c) {
		ensureCapacity(cur+1);
		buf[cur++] = c;
		return this;
	}

	public StringBuilder append(char[] str) {
		return append(str, 0, str.length);
	}

	public StringBuilder append(char[] str, int offset, int len) {
		ensureCapacity(cur+len);
		// arraycopy rejects a bad offset or len before cur moves.
		System.arraycopy(str, offset, buf, cur, len);
		cur += len;
		return this;
	}

	public StringBuilder append(int i) {
		return append(String.valueOf(i));
	}

	public StringBuilder append(float f) {
		return append(String.valueOf(f));
	}

	public StringBuilder append(double d) {
		return append(String.valueOf(d));
	}

	public int length(){
		return cur;
	}

	/**
	 * Cuts the text to newLength chars, or pads it with '\0' up to newLength.
	 */
	public void setLength(int newLength){
		if(newLength < 0){
			throw new StringIndexOutOfBoundsException(newLength);
		}
		ensureCapacity(newLength);
		if(cur < newLength){
			// Old chars may remain past cur after a shrink; e.g. "abc", then setLength(1), then
			// setLength(3) gives "a\0\0", not "abc".
			java.util.Arrays.fill(buf, cur, newLength, '\0');
		}
		cur = newLength;
	}

	public void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin){
		// Bounds are checked against cur, so spare slots past the text can't be copied.
		if(srcBegin < 0 || srcEnd > cur || srcBegin > srcEnd){
			throw new StringIndexOutOfBoundsException("srcBegin " + srcBegin + ", srcEnd " + srcEnd + ", length " + cur);
		}
		System.arraycopy(buf, srcBegin, dst, dstBegin, srcEnd - srcBegin);
	}

	public String toString(){
		// Copies the chars, so later appends do not change the returned String.
		return new String(buf, 0, cur);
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
