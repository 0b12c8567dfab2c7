/*
 * Iterates primitive double values: check hasNext before each next call.
 */
package com.seldatix.commons.collection;

public interface DoubleIterator {

    boolean hasNext();

    double next();

}
