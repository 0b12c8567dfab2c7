/*
 * Growable list of double values backed by an array whose unused tail is spare capacity and whose
 * first cur slots hold data. Appends ask the parent's ensureCapacity for room, which can swap in a
 * larger array through expandCapacity.
 */
package com.seldatix.commons.typebuffer;

public class MyDoubleBuffer extends AbstractBuffer {

	private double[] buf = null;

	public MyDoubleBuffer() {
		this(DEFAULT_SIZE);
	}

	public MyDoubleBuffer(int size) {
		assign(size);
	}

	private void assign(int size) {
		buf = new double[size];
	}

	public void append(double num) {
		ensureCapacity(this.cur + 1);
		buf[this.cur++] = num;
	}

	public void append(double[] nums) {
		ensureCapacity(this.cur + nums.length);
		System.arraycopy(nums, 0, buf, this.cur, nums.length);
		this.cur += nums.length;
	}

	public double getAt(int i) {
		// Checked against cur rather than buf.length, so unfilled capacity is never exposed.
		if (this.cur <= i)
			throw new ArrayIndexOutOfBoundsException(i);
		return buf[i];
	}

	public void setAt(int i, double num) {
		if (this.cur <= i)
			throw new ArrayIndexOutOfBoundsException(i);
		buf[i] = num;
	}

	public double[] toArray() {
		if (this.cur == 0)
			return new double[0];
		
		double[] array = new double[this.cur];
		System.arraycopy(buf, 0, array, 0, this.cur);
		return array;

	}

	protected void expandCapacity(int newSize) {
		double[] temp = new double[newSize];
		System.arraycopy(buf, 0, temp, 0, this.cur);
		buf = temp;
	}

	public int capacity() {
		return buf.length;
	}

	@Override
	public String toString() {
		// An empty buffer yields an empty string; otherwise values are joined by commas without
		// spaces, e.g. 1.5 then 2.0 gives "1.5,2.0".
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
