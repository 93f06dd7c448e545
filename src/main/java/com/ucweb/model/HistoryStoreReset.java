package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class HistoryStoreReset extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        // Drops the shared HistoryStore2, together with its observers, so the next getInstance
        // rebuilds it.
        HistoryStore2.instance = null;
        return true;
    }
}
