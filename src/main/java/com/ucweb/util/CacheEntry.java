/*
 * One cached key–value pair kept in an LruCache queue, remembering the cache that created it.
 */
package com.ucweb.util;

public final class CacheEntry<K, V> {
    public CacheEntry(LruCache<K, V> owner, K key, V value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
    
    final LruCache<K, V> owner;
    K key;
	V value;   
}
