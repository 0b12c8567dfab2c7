/*
 * Supplies a BooleanIterator for walking boolean values without boxing them.
 */
package com.seldatix.commons.collection;

public interface BooleanIterable {

    BooleanIterator getBooleanIterator();

}
