/*
 * Marker type extending IntSet that declares no further methods of its own.
 */
package com.seldatix.commons.collection;

public interface OrderedIntSet extends IntSet {

}
