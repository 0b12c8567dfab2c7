/*
 * Supplies a ByteIterator for walking byte values without boxing them.
 */
package com.seldatix.commons.collection;

public interface ByteIterable {

    public ByteIterator getByteIterator();

}
