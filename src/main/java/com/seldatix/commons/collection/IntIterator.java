/*
 * Iterates primitive int values: check hasNext before each next call.
 */
package com.seldatix.commons.collection;

public interface IntIterator {

	boolean hasNext();

	int next();

}
