package com.ucweb.collect;

/**
 * SparseFloatArrays map integers to floats. Unlike a normal array of floats,
 * there can be gaps in the indices. Keys and values are kept in primitive
 * arrays, so neither is auto-boxed.
 * 
 * <p>
 * Keys are kept sorted in an array and found with a binary search; adds and
 * removes insert and delete entries in the arrays.
 */
public final class SparseFloatArray implements Cloneable {

  private int[] keys;
  private float[] values;
  private int size;

  /**
   * Returns a copy of this SparseFloatArray with its own key and value arrays.
   */
  @Override
  public final Object clone() {
    SparseFloatArray clone = null;
    try {
      clone = (SparseFloatArray) super.clone();
      clone.keys = keys.clone();
      clone.values = values.clone();
    } catch (CloneNotSupportedException e) {
      /* ignore */}
    return clone;
  }

  /**
   * Creates a new SparseFloatArray containing no mappings.
   */
  public SparseFloatArray() {
    this(10);
  }

  /**
   * Creates a new SparseFloatArray containing no mappings that will not require
   * any additional memory allocation to store the specified number of mappings.
   */
  private SparseFloatArray(int initialCapacity) {
    initialCapacity = idealIntArraySize(initialCapacity);

    keys = new int[initialCapacity];
    values = new float[initialCapacity];
    size = 0;
  }

  /**
   * Gets the Float mapped from the specified key, or <code>-1</code> (default
   * value) if no such mapping has been made.
   */
  public final float get(int key) {
    return get(key, -1);
  }

  /**
   * Gets the Float mapped from the specified key, or the specified value if no
   * such mapping has been made.
   */
  private float get(int key, float valueIfKeyNotFound) {
    int i = binarySearch(keys, size, key);
    if (i < 0) {
      return valueIfKeyNotFound;
    }
    return values[i];
  }

  /**
   * Removes the mapping at the given index.
   */
  public final void removeAt(int i) {
    System.arraycopy(keys, i + 1, keys, i, size - (i + 1));
    System.arraycopy(values, i + 1, values, i, size - (i + 1));
    size--;
  }

  /**
   * Adds a mapping from the specified key to the specified value, replacing the
   * previous mapping from the specified key if there was one.
   */
  public final void put(int key, float value) {
    int i = binarySearch(keys, size, key);
    if (i >= 0) {
      values[i] = value;
    } else {
      i = ~i;

      if (size >= keys.length) {
        int n = idealIntArraySize(size + 1);

        int[] nkeys = new int[n];
        float[] nvalues = new float[n];

        System.arraycopy(keys, 0, nkeys, 0, keys.length);
        System.arraycopy(values, 0, nvalues, 0, values.length);

        keys = nkeys;
        values = nvalues;
      }

      if (size - i != 0) {
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
      }

      keys[i] = key;
      values[i] = value;
      size++;
    }
  }

  /**
   * Returns the number of key-value mappings that this SparseFloatArray
   * currently stores.
   */
  public final int size() {
    return size;
  }

  /**
   * Given an index in the range <code>0...size()-1</code>, returns the key from
   * the <code>index</code>th key-value mapping that this SparseFloatArray
   * stores.
   */
  public final int keyAt(int index) {
    return keys[index];
  }

  /**
   * Given an index in the range <code>0...size()-1</code>, returns the value
   * from the <code>index</code>th key-value mapping that this SparseFloatArray
   * stores.
   */
  public final float valueAt(int index) {
    return values[index];
  }

  /**
   * Returns an index for which <code>keyAt(index) == key</code>, or a negative
   * number if the key is not mapped.
   */
  public final int indexOfKey(int key) {
    return binarySearch(keys, size, key);
  }

  /**
   * Removes all key-value mappings from this SparseFloatArray.
   */
  public final void clear() {
    size = 0;
  }

  /**
   * Binary search for a given value in the given array.
   */
  private static int binarySearch(int[] a, int size, int value) {
    int lo = 0;
    int hi = size - 1;

    while (lo <= hi) {
      final int mid = (lo + hi) >>> 1;
      final int midVal = a[mid];

      if (midVal < value) {
        lo = mid + 1;
      } else if (midVal > value) {
        hi = mid - 1;
      } else {
        return mid; // value found
      }
    }
    return ~lo; // value not present
  }

  /**
   * Given a requested size of an associative array, returns the size of an
   * array of ints that is most likely to be optimal. This value is not
   * necessarily a power of 2.
   */
  private static int idealIntArraySize(int need) {
    return idealByteArraySize(need * 4) / 4;
  }

  private static int idealByteArraySize(int need) {
    for (int i = 4; i < 32; i++) {
      if (need <= (1 << i) - 12) {
        return (1 << i) - 12;
      }
    }
    return need;
  }
}
