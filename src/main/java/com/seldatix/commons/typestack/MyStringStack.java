/*
 * Keeps Strings in an array as a last-in-first-out stack, where top counts the stored values and
 * marks the next free slot, doubling the array when a push finds it full.
 */
package com.seldatix.commons.typestack;

public class MyStringStack {
  private static final int defaultSize = 5;
  private String[] buf;
  private int top;

  public MyStringStack() {
    init(defaultSize);
  }

  public MyStringStack(int size) {
    init(size);
  }
  
  // null out every entry and reset the stack top
  public void clear() {
    while(top > 0) buf[--top] = null;
  }

  private void init(int size) {
    buf = new String[size];
    top = 0;
  }

  // increase the size to double
  private void increaseSize() {
    int sz = buf.length;
    // With the default size 5, the sixth push grows the array to 10; a starting size of 0 would
    // stay 0.
    String[] temp = new String[sz * 2];
    for (int i = 0; i < sz; i++)
      temp[i] = buf[i];
    buf = temp;
  }

  public void push(String v) {
    if (buf.length <= top)
      increaseSize();
    buf[top++] = v;
  }

  public int size() {
    return top;
  }

  public String pop() {
    // Needs a non-empty stack; the popped slot keeps its reference until a push overwrites it or
    // clear runs.
    return buf[--top];
  }

  public String peek() {
    // Unlike MyIntStack.peek, an empty stack gets no special value here, so at least one element
    // is required.
    return buf[top - 1];
  }
}
