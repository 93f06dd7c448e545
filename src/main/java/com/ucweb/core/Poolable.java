package com.ucweb.core;

/**
 * A protocol for use with ObjectPool to maintain a pool of objects. Recycled
 * classes must implement this class.
 */
public interface Poolable {
    /**
     * Null while the object is in use, and non-null once it is released to an ObjectPool.
     */
    Object getPoolLink();
    void setPoolLink(Object t);
}
