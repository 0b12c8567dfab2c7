/*
 * Marker type for int collections used as sets; it adds no methods.
 */
package com.seldatix.commons.collection;

public interface IntSet extends IntCollection {

}
