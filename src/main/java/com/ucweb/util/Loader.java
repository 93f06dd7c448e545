/*
 * Turns a caller key into a load key and produces the value for it.
 */
package com.ucweb.util;

public interface Loader<K, V> {
    V load(final Object key);
    Object toKey(final K id);
}
