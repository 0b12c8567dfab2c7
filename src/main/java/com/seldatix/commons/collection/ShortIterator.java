/*
 * Iterates primitive short values: check hasNext before each next call.
 */
package com.seldatix.commons.collection;

public interface ShortIterator {

    boolean hasNext();

    short next();

}
