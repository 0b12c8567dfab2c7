/*
 * Growable int array with the same append, index and copy-out rules as the other primitive
 * buffers, plus a comma-separated text form.
 */
package com.seldatix.commons.typebuffer;

public class MyIntBuffer extends AbstractBuffer {

	private int[] buf = null;

	public MyIntBuffer(){
		this(DEFAULT_SIZE);
	}

	public MyIntBuffer(int capacity){
		assign(capacity);
	}

	private void assign(int capacity){
		buf = new int[capacity];
	}

	/**
	 * With the default capacity of 5, the sixth append doubles storage to 10.
	 */
	public void append(int c) {
		ensureCapacity(cur+1);
		buf[cur++] = c;
	}

	public void append(int[] str){
		ensureCapacity(cur+str.length);
		System.arraycopy(str, 0, buf, cur, str.length);
		cur += str.length;
	}

	public int getAt(int pos){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		return buf[pos];
	}

	public void setAt(int pos, int value){
		if(cur <= pos){
			throw new ArrayIndexOutOfBoundsException(pos);
		}
		buf[pos] = value;
	}

	public int[] toArray(){
		if(cur == 0){
			return new int[0];
		}

		int[] result = new int[cur];
		System.arraycopy(buf, 0, result, 0, cur);
		return result;

	}

	protected void expandCapacity(int capacity) {
		int[] newbuf = new int[capacity];
		System.arraycopy(buf, 0, newbuf, 0, cur);
		buf = newbuf;
	}

	public int capacity(){
		return buf.length;
	}

	@Override
	public String toString() {
		if (this.size() < 1) {
			return "";
		}
		final StringBuilder sb = new StringBuilder();
		for (int i = 0, j = this.size(); i < j; i++) {
			sb.append(this.getAt(i));
			if (i + 1 < j) {
				sb.append(',');
			}
		}
		return sb.toString();
	}

}
