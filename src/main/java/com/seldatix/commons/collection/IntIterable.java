/*
 * Supplies an IntIterator for walking int values without boxing them.
 */
package com.seldatix.commons.collection;

public interface IntIterable {

    IntIterator getIntIterator();

}
