package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class WatchHistoryStoreReset extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        // Drops the shared WatchHistoryStore, together with its observers, so the next getInstance
        // rebuilds it.
        WatchHistoryStore.instance = null;
        return true;
    }
}
