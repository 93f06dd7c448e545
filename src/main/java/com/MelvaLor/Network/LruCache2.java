/*
 * Access-ordered map from string keys to cache entries that drops its least recently used entry
 * whenever an insertion brings it to 256, leaving 255.
 */
package com.MelvaLor.Network;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruCache2 extends LinkedHashMap<String, CacheEntry> {
    LruCache2() {
        super(128, 0.75f, true);
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
        if (size() == 256) {
            return true;
        }
        return false;
    }
}
