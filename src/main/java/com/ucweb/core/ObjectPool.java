/*
 * Keeps at most 16 idle objects in a stack chained through each object's pool link, and creates
 * new ones with the factory when the stack is empty. A null link means the object is in use;
 * emptyMarker marks the stack bottom and any object released while the pool is full.
 */
package com.ucweb.core;

/**
 * A simple object pool to help reduce the number of short-lived objects.
 *
 * @param <T> the type of object in this pool.
 */
public final class ObjectPool<T extends Poolable> {
    private static final Object emptyMarker = new Object();
    private final Factory<T> factory;
    private final int maxSize;

    private T head;
    private int poolSize;

    public ObjectPool(Factory<T> factory) {
        this.factory = factory;
        this.maxSize = 16;
    }

    /**
     * For example, after A then B are released, acquire returns B and leaves A at the head; the
     * next call returns A and empties the pool.
     */
    public final T acquire() {
        T object = head != null ? head : factory.create();
        
        if (head != null) {
            Object successor = head.getPoolLink();
            object.setPoolLink(null);
            head = (successor != emptyMarker && successor != null) ?
                   (T) successor : null;
            poolSize--;
        }
        
        return object;
    }

    public final void release(T t) {
        // Releasing the same object twice throws, because its link is already set.
        assertNotRecycled(t);

        Object oldHead = null;
        if (poolSize < maxSize) {
            poolSize++;
            oldHead = head;
            head = t;
        }

        t.setPoolLink(oldHead == null ? emptyMarker : oldHead);
    }

    public static void assertNotRecycled(Poolable t) {
        if (t.getPoolLink() != null) {
            throw new RuntimeException(t + " is recycled");
        }
    }
}
