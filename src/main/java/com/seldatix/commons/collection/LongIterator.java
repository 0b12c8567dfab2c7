/*
 * Iterates primitive long values: check hasNext before each next call.
 */
package com.seldatix.commons.collection;

public interface LongIterator {

    boolean hasNext();

    long next();

}
