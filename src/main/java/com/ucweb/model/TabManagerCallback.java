/*
 * Lifecycle hook from TabManager.getInstance: shouldRemove clears the live manager's listeners and
 * returns false, and isDone drops the singleton so the next getInstance builds a new one.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class TabManagerCallback extends LifecycleCallback {
    TabManagerCallback() {
    }

    @Override
    public final boolean isDone() {
        TabManager.instance = null;
        return true;
    }

    @Override
    public final boolean shouldRemove() {
        if (TabManager.instance != null) {
            TabManager.instance.listeners.clear();
        }
        return false;
    }
}
