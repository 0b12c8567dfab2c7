/*
 * Supplies evenly spread values in [0, 1) from Math.random.
 */
package com.seldatix.commons.random;

public class DefaultRandomElement implements RandomElement {
	public double next() {
		return Math.random();
	}
}
