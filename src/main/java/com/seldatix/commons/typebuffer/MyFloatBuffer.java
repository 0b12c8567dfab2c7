package com.seldatix.commons.typebuffer;

/**
 * Growable list of float values backed by an array, with cur marking how many leading slots hold
 * data. Appends ask the parent's ensureCapacity for room first, and expandCapacity copies the
 * filled part into a larger array.
 */
public class MyFloatBuffer extends AbstractBuffer {

	private float[] buf = null;

	public MyFloatBuffer() {
		this(DEFAULT_SIZE);
	}

	public MyFloatBuffer(int size) {
		assign(size);
	}

	private void assign(int size) {
		buf = new float[size];
	}

	public void append(float num) {
		ensureCapacity(this.cur + 1);
		buf[this.cur++] = num;
	}

	public void append(float[] nums) {
		ensureCapacity(this.cur + nums.length);
		// The source array is copied whole, so its full length must fit after ensureCapacity.
		System.arraycopy(nums, 0, buf, this.cur, nums.length);
		this.cur += nums.length;
	}

	public float getAt(int i) {
		if (this.cur <= i)
			throw new ArrayIndexOutOfBoundsException(i);
		return buf[i];
	}

	public void setAt(int i, float num) {
		if (this.cur <= i)
			throw new ArrayIndexOutOfBoundsException(i);
		buf[i] = num;
	}

	public float[] toArray() {
		if (this.cur == 0)
			return new float[0];
		
		float[] array = new float[this.cur];
		System.arraycopy(buf, 0, array, 0, this.cur);
		return array;

	}

	protected void expandCapacity(int newSize) {
		float[] temp = new float[newSize];
		System.arraycopy(buf, 0, temp, 0, this.cur);
		buf = temp;
	}

	public int capacity() {
		return buf.length;
	}

	@Override
	public String toString() {
		// An empty buffer yields an empty string; otherwise values are joined by commas without
		// spaces, e.g. 1.5f then 2.0f gives "1.5,2.0".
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
