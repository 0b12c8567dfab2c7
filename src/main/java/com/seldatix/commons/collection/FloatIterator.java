/*
 * Iterates primitive float values: check hasNext before each next call.
 */
package com.seldatix.commons.collection;

public interface FloatIterator {

    boolean hasNext();

    float next();

}
