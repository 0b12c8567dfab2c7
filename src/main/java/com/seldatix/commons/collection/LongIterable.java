/*
 * Supplies a LongIterator for walking long values without boxing them.
 */
package com.seldatix.commons.collection;

public interface LongIterable {

    LongIterator getLongIterator();
}
