/*
 * Contract for saving a position with mark and returning to it with reset.
 */
package com.seldatix.commons.typebuffer;

public interface MarkBehavior {

	public void mark();

	public void reset();
	public boolean markSupported();

}
