/*
 * Contract for a collection of primitive ints: membership, adding, removing, counting and
 * clearing.
 */
package com.seldatix.commons.collection;

public interface IntCollection extends IntIterable {

    boolean isEmpty();

    int size();

    boolean add(int v);

    boolean remove(int v);

    boolean contains(int v);

    void clear();

}
