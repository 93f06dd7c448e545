/*
 * Access-ordered LinkedHashMap behind LruCache. Once an insert pushes its size past the owning
 * cache's capacity, it drops the least recently used entry.
 */
package com.MelvaLor.Network;

import java.util.LinkedHashMap;
import java.util.Map;

final class BoundedLruMap<K, V> extends LinkedHashMap<K, V>
{
    final LruCache owner;
    
    BoundedLruMap(LruCache<K, V> cache, int mapCapacity)
    {
        super(mapCapacity, 0.75F, true);
        this.owner = cache;
    }
    
    @Override
    protected final boolean removeEldestEntry(Map.Entry<K, V> eldest)
    {
        return this.size() > owner.capacity;
    }
}
