/*
 * Adds list operations to an int buffer through its getAt, setAt, size, append and cur: remove
 * reads an element and then shifts the later ones left, the searches scan by value, and subList
 * copies an inclusive range into a new list.
 */
package com.seldatix.commons.typelist;

import com.seldatix.commons.typebuffer.MyIntBuffer;

public class MyIntList extends MyIntBuffer {

	public MyIntList() {
		super();
	}

	public MyIntList(int size) {
		super(size);
	}

	public int remove(int idx) {
		int ret = -1;
		try {
			ret = this.getAt(idx);
			this.rearrange(idx);
		} catch (ArrayIndexOutOfBoundsException e) {
			return -1;
		}
		return ret;
	}

	private void rearrange(int idx) {
		final int size = this.size();
		for (int i = idx; i < (size - 1); i++) {
			int v = this.getAt(i + 1);
			this.setAt(i, v);
		}
		// Shrinks the count after the shift, which drops the now-duplicated last element.
		cur--;
	}

	public int indexOf(int v) {
		int i = 0;
		final int j = this.size();
		for (; i < j; i++) {
			if (this.getAt(i) == v) {
				return i;
			}
		}
		return -1;
	}

	public int lastIndexOf(int v) {
		int i = this.size() - 1;
		for (; -1 < i; i--) {
			if (this.getAt(i) == v) {
				return i;
			}
		}
		return -1;
	}

	public MyIntList subList(int fromIndex, int toIndex) {
		// toIndex is inclusive: on [5, 7, 9], subList(1, 2) yields [7, 9]. A fromIndex above
		// toIndex also throws.
		if (0 <= fromIndex && (this.size() - 1) >= toIndex) {
			int s = toIndex - fromIndex;
			if (s < 0) {
				throw new IndexOutOfBoundsException();
			}
		} else {
			throw new IndexOutOfBoundsException();
		}
		MyIntList list = new MyIntList();
		for (int i = fromIndex; i <= toIndex; i++) {
			list.append(this.getAt(i));
		}
		return list;
	}

}
