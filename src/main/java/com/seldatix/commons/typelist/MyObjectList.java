/*
 * Object version of the int list, offering removal, equality search and inclusive range copying
 * over the inherited getAt, setAt, size, append and cur. remove returns null when getAt signals an
 * out-of-range index, so a removed null element and a bad index give the same result.
 */
package com.seldatix.commons.typelist;

import com.seldatix.commons.typebuffer.MyObjectBuffer;

public class MyObjectList extends MyObjectBuffer {
    
    public MyObjectList () {
        super();
    }
    
    public MyObjectList (int size) {
        super(size);
    }
    
    public Object remove (int idx) {
        Object ret = null;
        try {
            ret = this.getAt(idx);
            this.rearrange(idx);
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
        return ret;
    }
    
    private void rearrange (int idx) {
        int size = this.size();
        // Shifts each later element one slot left. On [a, b, c] with idx 0, b moves to 0 and c to
        // 1, then cur-- drops the duplicate c at the end.
        for (int i=idx; i<(size-1); i++) {
            Object v = this.getAt(i+1);
            this.setAt(i, v);
        }
        cur--;
    }
    
    public int indexOf (Object v) {
        int i = 0;
        int j = this.size();
        for (; i<j; i++) {
            // Matching calls equals on the stored element, so every element scanned must be
            // non-null.
            if (this.getAt(i).equals(v)) {
                return i;
            }
        }
        return -1;
    }
    
    public int lastIndexOf (Object v) {
        int i = this.size()-1;
        for (; -1<i; i--) {
            if (this.getAt(i).equals(v)) {
                return i;
            }
        }
        return -1;
    }
    
    public MyObjectList subList (int fromIndex, int toIndex) {
        if ( ( 0<=fromIndex && (this.size()-1)>=toIndex ) ) {
            int s = toIndex - fromIndex;
            if (s<0) {
                throw new IndexOutOfBoundsException();
            }
        } else {
            throw new IndexOutOfBoundsException();
        }
        MyObjectList list = new MyObjectList();
        for (int i=fromIndex; i<=toIndex; i++) {
            list.append(this.getAt(i));
        }
        return list;
    }
    
}
