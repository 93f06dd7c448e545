/*
 * Empties its cache's stored entries and pending callbacks when ListenerRegistry runs
 * notifyAndClear.
 */
package com.ucweb.util;

final class LruCacheClearer<K, V> implements OnClearListener {
    LruCacheClearer(LruCache<K, V> owner) {
        this.owner = owner;
    }

    @Override
    public final void onClear() {
        owner.waiters.clear();
        owner.recentEntries.clear();
    }

    private final LruCache<K, V> owner;
}
