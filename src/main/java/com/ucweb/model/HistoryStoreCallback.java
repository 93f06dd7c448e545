/*
 * Lifecycle hook from HistoryStore3.getInstance: shouldRemove unregisters every observer of the
 * live store and returns false, and isDone drops the singleton so getInstance builds a new one.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class HistoryStoreCallback extends LifecycleCallback {
    HistoryStoreCallback() {
    }

    @Override
    public final boolean isDone() {
        HistoryStore3.instance = null;
        return true;
    }

    @Override
    public final boolean shouldRemove() {
        if (HistoryStore3.instance != null) {
            HistoryStore3.instance.observable.unregisterAll();
        }
        return false;
    }
}
