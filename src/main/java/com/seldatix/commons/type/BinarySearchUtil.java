package com.seldatix.commons.type;

public final class BinarySearchUtil {

	private BinarySearchUtil() {
	}

	/**
	 * Binary search over the positions p in [from, to], where values[meta[p]] ascend. Returns the
	 * position p whose values[meta[p]] equals key, otherwise -(insertion point) - 1, the insertion
	 * point being the first p whose value is above key, or to + 1 when none is.
	 */
	public static int metaBinarySearch(int[] meta, int[] values, int key, int from, int to) {
		int low = from;
		int high = to;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			int value = values[meta[mid]];
			if (value < key)
				low = mid + 1;
			else if (value > key)
				high = mid - 1;
			else
				return mid;
		}
		return -(low + 1);
	}
}
