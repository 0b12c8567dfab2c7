package com.seldatix.commons.random;

/**
 * 생성할 random한 element들을 0~1에 가깝게 주도록 하는 interface.
 */

public interface RandomElement {
	/**
	 * Must stay below 1.0, since callers index with (int)(next() * wide).
	 */
	public double next(); // generate one element having randomness but close to
											// 0~1

}
