/*
 * Iterates primitive char values: check hasNext before each next call.
 */
package com.seldatix.commons.collection;

public interface CharIterator {

    boolean hasNext();

    char next();

}
