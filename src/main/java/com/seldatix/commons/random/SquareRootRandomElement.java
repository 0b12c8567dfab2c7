/*
 * Returns the square root of a uniform draw in [0, 1), which leans toward 1.
 */
package com.seldatix.commons.random;

public class SquareRootRandomElement implements RandomElement {
	public double next() {
		return Math.sqrt(Math.random());
	}
}
