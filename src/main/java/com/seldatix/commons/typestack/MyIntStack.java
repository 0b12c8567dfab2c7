/*
 * Keeps an int array as a last-in-first-out stack, where top counts the stored values and marks
 * the next free slot, doubling the array when a push finds it full.
 */
package com.seldatix.commons.typestack;

public class MyIntStack {
  private static final int defaultSize = 5;

  private int[] buf;
  private int top;

  public MyIntStack() {
    init(defaultSize);
  }

  public MyIntStack(int size) {
    init(size);
  }

  private void init(int size) {
    buf = new int[size];
    top = 0;
  }

  // set 0 to the stack top
  public void clear() {
    // Resetting top is enough, since later pushes overwrite the old values.
    top = 0;
  }

  // increase the size to double
  private void increaseSize() {
    int sz = buf.length;
    // Doubling needs a starting size of at least 1, since zero doubles to zero.
    int[] temp = new int[sz * 2];
    for (int i = 0; i < sz; i++)
      temp[i] = buf[i];
    buf = temp;
  }

  public void push(int v) {
    if (buf.length <= top)
      increaseSize();
    buf[top++] = v;
  }

  public int size() {
    return top;
  }

  public int pop() {
    // Needs a non-empty stack.
    return buf[--top];
  }

  public int peek() {
    // An empty stack yields -1 instead of throwing.
    if (top - 1 < 0)
      return -1;
    return buf[top - 1];
  }
}
