package com.ucweb.core;

/**
 * Used to construct new instances of a class.
 *
 * @param <T> the type of class being constructed.
 */
public interface Factory<T> {
    /**
     * ObjectPool.acquire calls this when the pool holds no free object.
     */
    T create();
}
