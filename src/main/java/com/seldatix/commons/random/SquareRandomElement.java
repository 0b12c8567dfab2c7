/*
 * Returns the product of two uniform draws in [0, 1), which leans toward 0.
 */
package com.seldatix.commons.random;

public class SquareRandomElement implements RandomElement {
	public double next() {
		return Math.random() * Math.random();
	}
}
