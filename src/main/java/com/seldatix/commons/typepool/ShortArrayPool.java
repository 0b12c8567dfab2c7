/*
 * Hands out short arrays by capacity. Below maxSize it keeps one cached array per capacity and
 * returns that same array on every request, so callers share it. At or above maxSize it allocates
 * a fresh array.
 */
package com.seldatix.commons.typepool;

import java.util.Arrays;

public class ShortArrayPool {

	private static final int defaultMaxSize = 1;
	private int maxSize = defaultMaxSize;
	private short[][] shortPool = null;

	public ShortArrayPool() {
		assign(maxSize);
	}

	public ShortArrayPool(int maxSize) {
		if (maxSize > defaultMaxSize) {
			this.maxSize = maxSize;
		}
		assign(this.maxSize);
	}

	private void assign(int maxSize) {
		shortPool = new short[maxSize][];
	}

	public short[] get(int capacity) {
		// With maxSize 8, get(4) returns the same cached array each time, while get(8) allocates
		// anew. A maxSize at or below 1 caches only capacity 0.
		if (maxSize <= capacity) {
			return new short[capacity];
		} else {
			if (shortPool[capacity] == null) {
				shortPool[capacity] = new short[capacity];
			}
			return shortPool[capacity];
		}
	}

	public short[] get(int capacity, short value) {
		short[] array = get(capacity);
		Arrays.fill(array, value);
		return array;
	}

}
