/*
 * Thread-safe bounded cache that evicts the least recently used entry, and that ReferrerStore
 * reads and writes whole through Java serialization. Every method locks the cache and delegates to
 * a BoundedLruMap, which reads capacity on each insert.
 */
package com.MelvaLor.Network;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class LruCache<K, V> implements Serializable
{
    public final long version;
    int capacity;
    private LinkedHashMap<K, V> map;
    
    public LruCache(int capacity)
    {
        super();
        this.version = 1;
        this.capacity = capacity;
        // Sizes the table so that capacity entries fit under the 0.75 load factor without a
        // rehash: capacity 20 gives ceil(26.67)+1 = 28.
        int size = (int) Math.ceil(capacity / 0.75F) + 1;
        this.map = new BoundedLruMap<K, V>(this, size);
    }
    
    /**
     * The map is access-ordered, so a get also marks the key as most recently used.
     */
    public final synchronized V get(K key)
    {
        return this.map.get(key);
    }
    
    public final synchronized void put(K key, V value)
    {
        this.map.put(key, value);
    }
    
    public final synchronized void clear()
    {
        this.map.clear();
    }
    
    public final synchronized int size()
    {
        return this.map.size();
    }
    
    public final synchronized boolean containsKey(K key)
    {
        return this.map.containsKey(key);
    }
    
    /**
     * Returns a copy ordered from least to most recently used, so callers can iterate without
     * holding the lock.
     */
    public final synchronized ArrayList<K> keys()
    {
        return new ArrayList<K>(this.map.keySet());
    }
}
