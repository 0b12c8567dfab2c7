/*
 * Stores a set of distinct int pairs in a chained hash table whose buckets are two parallel int
 * lists, with the first and second key of one pair kept at the same index in each list. add hashes
 * the pair, rejects duplicates through searchIdx and match, and doubles the table through resize
 * and transfer once the count reaches the threshold. The iterator walks the buckets in order, and
 * the current pair is read with getKey1 and getKey2 after each next call.
 */
package com.seldatix.commons.collection;

import com.seldatix.commons.typelist.MyIntList;

import java.util.Iterator;

public class IntDualKeyHashSet {

	protected static final int DEFAULT_INITIAL_CAPACITY = 16;
	protected static final float DEFAULT_LOAD_FACTOR = 0.75f;
	
	/**
	 * Entry i of key1[pos] and entry i of key2[pos] together form one pair, so both lists must
	 * always grow and shrink together.
	 */
	private MyIntList[] key1;
	private MyIntList[] key2;
	private int tblSize;
	private int size;
	/**
	 * Computed as capacity times 2 times load factor, e.g. 16 * 2 * 0.75 = 24 pairs before the
	 * table doubles.
	 */
	private int threshold;
	private final float loadFactor;
	
	/**
	 * Its count is fixed when it is created, so pairs added or removed during iteration are not
	 * reflected in hasNext.
	 */
	public class DualIntKeyHashSetIterator implements Iterator {

		int pos = 0;
		int row = 0;
		int cur = 0;
		int size;
		
		/**
		 * Locates the pair returned by the last next call, which the getKey methods read; before
		 * any next call they stay -1.
		 */
		int prevPos = -1;
		int prevRow = -1;
		
		public DualIntKeyHashSetIterator() {
			pos = 0;
			row = 0;
			cur = 0;
			size = size();
		}
		
		public int getKey1() {
			return key1[prevPos].getAt(prevRow);
		}
		
		public int getKey2() {
			return key2[prevPos].getAt(prevRow);
		}
		
		public boolean hasNext() {
			if(cur < size) {
				return true;
			}
			return false;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}

		// Always returns null; the current keys are read through getKey1() and getKey2().
		public Object next() {
			if(!hasNext()) {
				return null;
			}
			// Empty buckets, including lists emptied by remove, fail row < size and are skipped by
			// pos++.
			while(pos < tblSize) {
				if(key1[pos] != null) {
					int size = key1[pos].size();
					prevPos = pos;
					if(row < size) {
						prevRow = row;
						
						row++;
						// Moving to the next bucket as soon as the last row is used keeps pos and
						// row pointing at the next candidate.
						if(row == size) {
							pos++;
							row = 0;
						}
						cur++;
						return null;
					}
				}
				pos++;
			}
			return null;
		}
		
	}

	
	public IntDualKeyHashSet() {
		this(DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR);
	}

	public IntDualKeyHashSet(int size, float loadFactor) {
		this.loadFactor = loadFactor;
		init(size);
	}

	private void init(int size) {
		this.size = 0;
		// Also called by resize, which resets size to 0 so that transfer can re-add every pair.
		this.threshold = (int)(size * 2 * loadFactor);
		key1 = new MyIntList[size];
		key2 = new MyIntList[size];
		this.tblSize = size;
	}
	
	private boolean isResize() {
		if(size < threshold) {
			return false;
		}
		return true;
	}
	
	private void resize() {
		MyIntList[] oldKey1 = key1;
		MyIntList[] oldKey2 = key2;
		
		int newSize = tblSize * 2;
		init(newSize);
		
		transfer(oldKey1,oldKey2);
	}
	
	/**
	 * Re-inserts through add because every pair's bucket depends on the new tblSize.
	 */
	private void transfer(MyIntList[] oldKey1, MyIntList[] oldKey2) {
		int size = oldKey1.length;
		for(int i = 0; i < size; i++) {
			if(oldKey1[i] != null) {
				int key1 = 0;
				int key2 = 0;
				for(int j = 0, k = oldKey1[i].size(); j < k; j++) {
					key1 = oldKey1[i].getAt(j);
					key2 = oldKey2[i].getAt(j);
					
					this.add(key1,key2);
				}
			}
		}
	}

	public int size() {
		return size;
	}
	
	public boolean isEmpty() {
		if(size == 0) {
			return true;
		}
		return false;
	}

	public boolean add(int key1, int key2) {
		// The check runs before the duplicate lookup, so adding an existing pair can still trigger
		// a resize.
		if(isResize()) {
			resize();
		}
		
		boolean ret = false;
		
		int pos = hashkey(key1,key2);
		int idx = searchIdx(key1,key2,pos);
		// Only a negative index, meaning not found, leads to insertion, which keeps the set free
		// of duplicates.
		if(-1 >= idx) {
			if(this.key1[pos] == null) {
				this.key1[pos] = new MyIntList();
				this.key2[pos] = new MyIntList();
			}
			this.key1[pos].append(key1);
			this.key2[pos].append(key2);
			size++;
			ret = true;
		}
		
		return ret;
	}
	
	public boolean remove(int key1, int key2) {
		int pos = hashkey(key1,key2);
		if(this.key1[pos] == null) {
			this.key1[pos] = new MyIntList();
			this.key2[pos] = new MyIntList();
		}
		
		int idx = searchIdx(key1,key2,pos);
		if(-1 < idx) {
			this.key1[pos].remove(idx);
			this.key2[pos].remove(idx);
			size--;
			return true;
		}
		
		return false;
	}
	
	public boolean contains(int key1, int key2) {
		int pos = hashkey(key1,key2);
		MyIntList k1 = this.key1[pos];
		MyIntList k2 = this.key2[pos];
		
		if(k1 == null || k2 == null) {
			return false;
		}
		
		int size = k1.size();
		for(int i = 0, j = size; i < j; i++) {
			if(match(key1,key2,pos,i)) {
				return true;
			}
		}

		return false;
	}
	
	private int searchIdx(int key1, int key2, int pos) {
		if(this.key1[pos] == null) {
			return -1;
		}
		int i = 0; 
		for(int j = this.key1[pos].size(); i < j; i++) {
			if(match(key1,key2,pos,i)) {
				return i;
			}
		}
		return -1;
	}

	private boolean match(int key1, int key2, int pos, int idx) {
		if(this.key1[pos].getAt(idx) != key1) {
			return false;
		}
		if(this.key2[pos].getAt(idx) != key2) {
			return false;
		}
		return true;
	}

	/**
	 * Averages the two keys and wraps to the table, e.g. (3 + 30) >>> 1 = 16, and 16 % 8 = 0.
	 */
	private int hashkey(int key1, int key2) {
		int key = ((key1 + key2) >>> 1);
		key = key % tblSize;
		return key;
	}
	
	public Iterator iterator() {
		return new DualIntKeyHashSetIterator();
	}
	
	public DualIntKeyHashSetIterator myIterator() {
		return new DualIntKeyHashSetIterator();
	}
	
	public void clear() {
		for(int i = 0, j = tblSize; i < j; i++) {
			if(key1[i] != null) {
				key1[i].clear();
				key2[i].clear();
			}
		}
		size = 0;
	}

	public String toString() {
		com.seldatix.commons.typebuffer.StringBuilder sb = new com.seldatix.commons.typebuffer.StringBuilder();
		DualIntKeyHashSetIterator iter = this.myIterator();
		int size = 0;
		while(iter.hasNext()) {
			iter.next();
			int key1 = iter.getKey1();
			int key2 = iter.getKey2();
			sb.append('(').append(key1).append(',');
			sb.append(key2).append(')');
			sb.append(' ');
			// The counter is tested before it is incremented, so the loop stops after the 22nd
			// pair and appends "...".
			if (20 < size++) {
				sb.append("...");
				break;
			}
		}
		return sb.toString();
	}
	
	public static void main(String[] args) {
		// Threshold 4 * 2 * 0.75 = 6, so the seventh add finds size 6 and doubles the table to 8
		// before inserting.
		IntDualKeyHashSet set = new IntDualKeyHashSet(4,0.75f);
		set.add(1, 10);
		set.contains(1, 20);
		set.add(2, 20);
		set.add(3, 30);
		set.add(4, 40);
		set.add(5, 50);
		set.add(6, 60);
		set.add(7, 70);
		set.remove(3, 30);
		set.contains(1, 10);
		
		System.out.println(set);
		
		DualIntKeyHashSetIterator iter = set.myIterator();
		while(iter.hasNext()) {
			iter.next();
			int key1 = iter.getKey1();
			int key2 = iter.getKey2();
			System.out.println(key1 + ", " + key2 + ", ");
		}
		
	}
}
