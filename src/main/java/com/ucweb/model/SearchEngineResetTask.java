/*
 * Lifecycle callback for SearchEngineManager: isDone drops the singleton, and shouldRemove empties
 * the live instance's observer list but keeps the instance and returns false.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class SearchEngineResetTask extends LifecycleCallback {
    SearchEngineResetTask() {
    }

    @Override
    public final boolean isDone() {
        SearchEngineManager.instance = null;
        return true;
    }

    @Override
    public final boolean shouldRemove() {
        if (SearchEngineManager.instance != null) {
            SearchEngineManager.instance.observers.clear();
        }
        return false;
    }
}
