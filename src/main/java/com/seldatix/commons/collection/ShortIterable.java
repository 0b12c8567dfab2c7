/*
 * Supplies a ShortIterator for walking short values without boxing them.
 */
package com.seldatix.commons.collection;

public interface ShortIterable {

    ShortIterator getShortIterator();

}
