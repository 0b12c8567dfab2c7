/*
 * Supplies a DoubleIterator for walking double values without boxing them.
 */
package com.seldatix.commons.collection;

public interface DoubleIterable {

    DoubleIterator getDoubleIterator();

}
