package com.ucweb.collect;

public final class IntList {

  private int[] items;
  private int size;

  public IntList() {
    this(12);
  }

  public IntList(int initial_capacity) {
    items = new int[initial_capacity];
  }

  /**
   * Adds a value to the end of this list. If required, it also increases the
   * capacity of the array.
   * 
   * @param value
   *          the value to add
   */
  public final void add(int value) {
    int[] a = items;
    int s = size;

    if (s == a.length) {
      int[] newArray = new int[s + (s < (12 / 2) ? 12 : s >> 1)];
      System.arraycopy(a, 0, newArray, 0, s);
      a = newArray;
      items = a;
    }

    a[s] = value;
    size = s + 1;
  }

  /**
   * Inserts value at specified index position, subsequent elements are shifted
   * to the end of the list (right side).
   * 
   * @param index
   *          index position to insert value
   * @param value
   *          value to insert
   */
  public final void insert(int index, int value) {
    int[] a = items;
    int s = size;

    if (index > s || index < 0) {
      invalidIndex(index, s);
    }

    if (s < a.length) {
      System.arraycopy(a, index, a, index + 1, s - index);
    } else {
      int[] newArray = new int[s + (s < (12 / 2) ? 12 : s >> 1)];

      System.arraycopy(a, 0, newArray, 0, index);
      System.arraycopy(a, index, newArray, index + 1, s - index);
      a = newArray;
      items = a;
    }

    a[index] = value;
    size = s + 1;
  }

  /**
   * Removes all values of this collection.
   * 
   */
  public final void clear() {
    if (size != 0) {
      size = 0;
    }
  }

  /**
   * Returns the value at the specified location.
   * 
   * @param index
   *          the index of the value to return
   * @return the value at the specified location
   */
  public final int get(int index) {
    if (index >= size) {
      invalidIndex(index, size);
    }
    return items[index];
  }

  /**
   * Returns the number of values in this list.
   * 
   * @return the number of values in this list
   */
  public final int size() {
    return size;
  }

  /**
   * Returns true if this list contains the specified value.
   * 
   * @param v
   *          the value to search for
   * @return true if the value is in the list, false otherwise
   */
  public final boolean contains(int v) {
    int[] a = items;
    int s = size;
    for (int i = 0; i < s; i++) {
      if (v == a[i]) {
        return true;
      }
    }
    return false;
  }

  /**
   * Return the index that the given value locates in the unordered list. The
   * index is 0 based, -1 if the value is not found.
   * 
   * @param v
   *          The value to find.
   * @return int The index of the value, -1 if not found.
   */
  public final int indexOf(int v) {
    int[] a = items;
    int s = size;
    for (int i = 0; i < s; i++) {
      if (v == a[i]) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Removes the value at the given location from the list.
   * 
   * @param index
   *          the index of the value to remove
   * @return the value that was removed
   */
  public final int removeAt(int index) {
    int[] a = items;
    int s = size;

    if (index >= s) {
      invalidIndex(index, s);
    }

    int temp = a[index];
    System.arraycopy(a, index + 1, a, index, --s - index);
    size = s;

    return temp;
  }

  /**
   * Removes a range of values in this list.
   * 
   * @param fromIndex
   *          the starting index (inclusive)
   * @param toIndex
   *          the ending index (exclusive)
   */
  public final void removeRange(int fromIndex, int toIndex) {
    if (fromIndex == toIndex) {
      return;
    }

    int[] a = items;
    int s = size;

    if (fromIndex >= s) {
      throw new IndexOutOfBoundsException("fromIndex " + fromIndex + " >= size " + size);
    }
    if (toIndex > s) {
      throw new IndexOutOfBoundsException("toIndex " + toIndex + " > size " + size);
    }
    if (fromIndex > toIndex) {
      throw new IndexOutOfBoundsException("fromIndex " + fromIndex + " > toIndex " + toIndex);
    }

    System.arraycopy(a, toIndex, a, fromIndex, s - toIndex);
    size = s - (toIndex - fromIndex);
  }

  /**
   * Replaces the value at the given location in this list.
   * 
   * @param index
   *          the index of the value to replace
   * @param v
   *          the new value to replace the existing value
   */
  public final void set(int index, int v) {
    if (index >= size) {
      invalidIndex(index, size);
    }
    items[index] = v;
  }

  /**
   * Returns an array representation of the values in this list.
   * 
   * @return an array representation of the values in this list.
   */
  public final int[] toArray() {
    int s = size;
    int[] r = new int[s];
    System.arraycopy(items, 0, r, 0, s);
    return r;
  }

  /**
   * Sets the capacity of this list to its current size.
   */
  public final void trimToSize() {
    int s = size;
    int len = items.length;

    if (s != len && s > 0) {
      int[] newArray = new int[s];
      System.arraycopy(items, 0, newArray, 0, s);
      items = newArray;
    }
  }

  private static IndexOutOfBoundsException invalidIndex(int index, int size) {
    throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
  }
}
