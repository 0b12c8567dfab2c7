/*
 * Supplies a FloatIterator for walking float values without boxing them.
 */
package com.seldatix.commons.collection;

public interface FloatIterable {

    FloatIterator getFloatIterator();

}
