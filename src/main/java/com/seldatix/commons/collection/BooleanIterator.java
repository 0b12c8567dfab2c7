/*
 * Iterates primitive boolean values: check hasNext before each next call.
 */
package com.seldatix.commons.collection;

public interface BooleanIterator {

    boolean hasNext();

    boolean next();

}
