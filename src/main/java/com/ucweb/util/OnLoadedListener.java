/*
 * Receives the original key and the loaded value, possibly null, after an asynchronous load.
 */
package com.ucweb.util;

public interface OnLoadedListener<K, V> {
    void onLoaded(K id, V value);
}
