/*
 * Iterates primitive byte values: check hasNext before each next call.
 */
package com.seldatix.commons.collection;

public interface ByteIterator {

    boolean hasNext();

    byte next();

}
