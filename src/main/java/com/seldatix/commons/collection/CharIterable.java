/*
 * Supplies a CharIterator for walking char values without boxing them.
 */
package com.seldatix.commons.collection;

public interface CharIterable {

    public CharIterator getCharIterator();

}
