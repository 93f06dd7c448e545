package com.ucweb.collect;

public abstract class ObjectPoolCallbacks<T> {

  /**
   * This method will be called when the pool needs a new object.
   * 
   * @return An object being created.
   */
  public abstract T create();

  /** This method will be called when a task is acquiring object from pool. */
  public void onAcquire(T object) {
  }

  /** This method will be called when a task is recycling object back to pool. */
  public void onRecycle(T object) {
  }

  /**
   * This method will be called when a recycled object does not fit into the
   * full pool.
   */
  public void destroy(T object) {
  }
}
