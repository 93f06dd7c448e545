package com.ucweb.collect;

import java.util.ArrayList;

/**
 * This is an object pool helper class. Objects taken with {@link #obtain()}
 * can be handed back with {@link #recycle(Object)} and used again.
 * 
 * Make sure that each object is managed by only one pool.
 * 
 * The ObjectPool must be used with an ObjectPoolCallbacks class which creates
 * the objects for it or destroys them.
 * 
 * @param <T>
 *          the type of the pooled objects
 */
public final class ObjectPool<T> {

  /** Max number of objects in the pool. */
  private int maxSize = 16;
  private final ArrayList<T> pool;
  private final ObjectPoolCallbacks<T> callbacks;

  public ObjectPool(int maxSize, int initialSize, ObjectPoolCallbacks<T> callbacks) {
    this.maxSize = maxSize;

    pool = new ArrayList<T>();
    this.callbacks = callbacks;

    // Fill the pool with some objects up front.
    if (initialSize > 0) {
      int n = Math.min(initialSize, maxSize);
      while (n > 0) {
        pool.add(callbacks.create());
        n--;
      }
    }
  }

  public final T obtain() {
    T item;
    if (pool.isEmpty()) {
      // Generate new objects when the pool is empty.
      item = callbacks.create();
    } else {
      item = pool.remove(pool.size() - 1);
    }
    callbacks.onAcquire(item);
    return item;
  }

  public final void recycle(T object) {
    // An object that is already in the pool is not added again.
    if (!pool.contains(object)) {
      this.callbacks.onRecycle(object);
      if (pool.size() < maxSize) {
        pool.add(object);
      } else {
        this.callbacks.destroy(object);
      }
    }
  }
}
