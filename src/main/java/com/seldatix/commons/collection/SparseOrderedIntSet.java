/*
 * Stores a set of ints as 64-bit bitmap units, each covering 64 values from a base that is a
 * multiple of 64. The offsets and bits arrays hold the units by creation slot, and metaIndex lists
 * those slots in offset order so unitIndex can binary-search and insert. add, contains and remove
 * find a unit through unitIndex and set, test or clear one bit. remove leaves emptied units in
 * place, and trim later compacts them. The iterator, equals and toString walk units in metaIndex
 * order.
 */
package com.seldatix.commons.collection;

import java.util.Arrays;
import java.util.NoSuchElementException;

public class SparseOrderedIntSet implements OrderedIntSet {

    /**
     * Number of values present, kept in step with the set bits by add and remove.
     */
    private int size;
    /**
     * Number of units allocated, including units emptied by remove. Only the first used entries of
     * each array are valid.
     */
    private int used;

    /**
     * Copies the top set bit into every lower position, then subtracts the upper part. For
     * example, 5 becomes 7, and 7 - 3 = 4. An input of 0 gives 0.
     */
    public static int highestOneBit(int i) {
        i |= (i >> 1);
        i |= (i >> 2);
        i |= (i >> 4);
        i |= (i >> 8);
        i |= (i >> 16);
        return i - (i >>> 1);
    }

    public static long lowestOneBit(long i) {
        return i & -i;
    }

    /**
     * Binary search over halves, quarters and so on, keeping the lower nonzero part. For example,
     * 8 gives n = 3 after the 4-bit step, the final term adds nothing, and the result is 3.
     */
    public static int numberOfTrailingZeros(long i) {
        if (i == 0)
            return 64;

        int n = 63;
        int x = (int) i;
        int y;
        if (x != 0) {
            n -= 32;
            y = x;
        } else
            y = (int) (i >>> 32);

        x = y << 16;
        if (x != 0) {
            n -= 16;
            y = x;
        }

        x = y << 8;
        if (x != 0) {
            n -= 8;
            y = x;
        }

        x = y << 4;
        if (x != 0) {
            n -= 4;
            y = x;
        }

        x = y << 2;
        if (x != 0) {
            n -= 2;
            y = x;
        }

        return n - ((y << 1) >>> 31);
    }

    /**
     * Slots of the first used units, sorted by their offsets.
     */
    private int[] metaIndex;
    /**
     * Base value of each unit, indexed by slot.
     */
    private int[] offsets;
    /**
     * Bitmap of each unit by slot: bit k set means offsets[slot] + k is present.
     */
    private long[] bits;

    public SparseOrderedIntSet() {
        this.metaIndex = new int[1];
        this.offsets = new int[1];
        this.bits = new long[1];
    }

    @Override
    public boolean add(int value) {
        // With create true this always returns a slot, and a fresh unit has zero bits, so
        // containsAt then reports false.
        int at = unitIndex(value, true);
        if (containsAt(value, at))
            return false; // already have.
        set(value, at);
        size++;
        return true;
    }

    @Override
    public void clear() {
        size = 0;
        used = 0;

        this.metaIndex = new int[1];
        this.offsets = new int[1];
        this.bits = new long[1];
    }

    @Override
    public boolean contains(int value) {
        int at = unitIndex(value, false);
        if (at < 0)
            return false;
        return containsAt(value, at);
    }

    /**
     * value - offsets[at] is 0 to 63 for a value in that unit, so a single bit test decides.
     */
    private boolean containsAt(int value, int at) {
        if ((bits[at] & (1L << (value - offsets[at]))) != 0L)
            return true;
        return false;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SparseOrderedIntSet other = (SparseOrderedIntSet) obj;
        if (this.size != other.size)
            return false;

        // Both sides skip empty units, so sets that differ only in emptied units still compare
        // equal. Each remaining pair must match in offset and bits.
        int i = 0;
        int j = 0;
        for (; i < used && j < other.used; i++, j++) {
            for (; i < used && this.bits[this.metaIndex[i]] == 0L; i++) ;
            for (; j < other.used && other.bits[other.metaIndex[j]] == 0L; j++) ;
            if (i >= used || j >= other.used)
                break;

            if (this.offsets[this.metaIndex[i]] != other.offsets[other.metaIndex[j]])
                return false;

            if (this.bits[this.metaIndex[i]] != other.bits[other.metaIndex[j]])
                return false;
        }
        // Trailing empty units are skipped so a leftover run of zero units on either side still
        // lets the sets compare equal.
        for (; i < used && this.bits[this.metaIndex[i]] == 0L; i++) ;
        for (; j < other.used && other.bits[other.metaIndex[j]] == 0L; j++) ;

        if (i != used || j != other.used)
            return false;

        return true;
    }

    @Override
    public IntIterator getIntIterator() {
        return new IntIterator() {
            static final int CLOSED = -1;
            static final int EMPTY = 0;
            static final int BUFFERED = 1;
            // Position in metaIndex of the unit being drained; it starts at -1 so the first
            // advance reaches position 0.
            int usedIndex = -1;
            // Bits of the current unit not yet returned.
            long consumer = 0L;
            // Holds EMPTY, BUFFERED or CLOSED. BUFFERED means fetched holds a value that next has
            // not yet returned.
            int buffered = EMPTY;
            int fetched = Integer.MIN_VALUE;

            @Override
            public boolean hasNext() {
                if (buffered == BUFFERED)
                    return true;
                else if (buffered == CLOSED)
                    return false;

                // Advances past empty units until bits are found or every unit is used up.
                while (consumer == 0L) {
                    usedIndex++;
                    if (usedIndex >= used) {
                        buffered = CLOSED;
                        return false;
                    }
                    consumer = bits[metaIndex[usedIndex]];
                }

                int tz = numberOfTrailingZeros(consumer);
                fetched = offsets[metaIndex[usedIndex]] + tz;
                // Clears every bit up to and including tz. The shift is split in two because a
                // single shift by 64 would leave the mask unchanged when tz is 63.
                consumer &= (-1L << tz) << 1;
                buffered = BUFFERED;
                return true;
            }

            @Override
            public int next() {
                if (buffered == BUFFERED) {
                    buffered = EMPTY;
                    return fetched;
                }

                if (hasNext()) {
                    buffered = EMPTY;
                    return fetched;
                } else {
                    throw new NoSuchElementException();
                }
            }
        };
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + size;
        // Reads slots directly rather than through metaIndex, which is fine because XOR ignores
        // order. Empty units are skipped so they do not change the result.
        for (int i = 0; i < used; i++) if (this.bits[i] != 0L) {
            // The long value is narrowed to int by the compound assignment, so only its low 32
            // bits count.
            result ^= (bits[i] ^ offsets[i]);
        }
        return result;
    }

    @Override
    public boolean isEmpty() {
        if (size == 0)
            return true;
        return false;
    }

    @Override
    public boolean remove(int value) {
        final int at = unitIndex(value, false);
        if (at < 0)
            return false;

        if (containsAt(value, at)) {
            // clear bit
            bits[at] &= (~((1L) << (value - (offsets[at]))));
            size--;
            return true;
        } else {
            return false;
        }
    }

    private void set(int value, int at) {
        bits[at] |= ((1L) << (value - (offsets[at])));
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public String toString() {
        com.seldatix.commons.typebuffer.StringBuilder sb = new com.seldatix.commons.typebuffer.StringBuilder();
        sb.append('[');

        for (int i = 0; i < used; i++) {
            final int offset = offsets[metaIndex[i]];
            // Each pass takes the lowest remaining bit, so values come out in bit order within a
            // unit. For example, {1, 65} prints as "[1, 65]".
            for (long x = bits[metaIndex[i]]; x != 0L; ) {
                int tz = numberOfTrailingZeros(x);
                sb.append(offset + tz).append(',').append(' ');
                x &= (-1L << tz) << 1;
            }
        }

        // Drops the trailing ", " after the last value.
        if (sb.length() >= 2)
            sb.setLength(sb.length() - 2);
        sb.append(']');
        return sb.toString();
    }

    public void trim() {
        int numRemain = 0;
        final int[] toRemainMeta = new int[used];
        final int[] toRemain = new int[used];
        // For each nonempty unit, records its metaIndex position in toRemainMeta and its slot in
        // toRemain.
        for (int i = 0; i < used; i++) {
            if (this.bits[this.metaIndex[i]] != 0) {
                toRemainMeta[numRemain] = i;
                toRemain[numRemain] = this.metaIndex[i];
                numRemain++;
            }
        }

        // Once sorted, each surviving slot's rank is its new slot. Copying in ascending order is
        // safe because toRemain[r] and toRemainMeta[r] are never below r, so no source is
        // overwritten before it is read.
        Arrays.sort(toRemain, 0, numRemain);
        for (int r = 0; r < numRemain; r++) {
            // remap to the unit's position after compaction
            this.metaIndex[r] = Arrays.binarySearch(toRemain, 0, numRemain, this.metaIndex[toRemainMeta[r]]);
            this.offsets[r] = this.offsets[toRemain[r]];
            this.bits[r] = this.bits[toRemain[r]];
        }
        this.used = numRemain;

        // Capacity becomes the smallest power of two at or above used, at least 1. For example, 5
        // gives 8 and 4 gives 4.
        int hob = highestOneBit(this.used);
        int capacity = hob == this.used ? hob : (hob << 1);
        if (capacity == 0)
            capacity = 1;
        if (capacity == this.offsets.length)
            return;
        this.offsets = com.seldatix.commons.type.ArrayUtil.copyOf(this.offsets, capacity);
        this.bits = com.seldatix.commons.type.ArrayUtil.copyOf(this.bits, capacity);
        this.metaIndex = com.seldatix.commons.type.ArrayUtil.copyOf(this.metaIndex, capacity);
    }

    // Finds the storage slot of the 64-bit unit holding value, optionally creating it.
    private int unitIndex(int value, boolean create) {
        // Unit base value, the multiple of 64 at or below value: 130 gives 128, stored as bit 2,
        // and -1 gives -64.
        final int offset = value & ~63;
        // A negative result encodes the insertion position as -at - 1. With no units, -1 means
        // position 0.
        int at = this.used <= 0 ? -1 : com.seldatix.commons.type.BinarySearchUtil.metaBinarySearch(this.metaIndex, this.offsets, offset, 0, this.used - 1);
        if (at < 0 && create) {
            // All three arrays grow together by doubling.
            if (this.used >= this.offsets.length) {
                this.offsets = com.seldatix.commons.type.ArrayUtil.copyOf(this.offsets, this.offsets.length << 1);
                this.metaIndex = com.seldatix.commons.type.ArrayUtil.copyOf(this.metaIndex, this.metaIndex.length << 1);
                this.bits = com.seldatix.commons.type.ArrayUtil.copyOf(this.bits, this.bits.length << 1);
            }
            // The new unit takes the next free slot at the array ends. Only metaIndex is shifted
            // to keep offset order.
            this.offsets[this.used] = offset;
            this.bits[this.used] = 0L;
            final int insertion = -at - 1;
            for (int i = this.used; i > insertion; i--) {
                metaIndex[i] = metaIndex[i - 1];
            }
            metaIndex[insertion] = this.used;
            this.used++;
            return metaIndex[insertion];
        }
        // Returns the slot that was found, or -1 when the unit is absent and create is false.
        return at >= 0 ? metaIndex[at] : -1;
    }

}
