/*
 * Lifecycle callback for GroupStore: isDone drops the singleton, while shouldRemove detaches every
 * registered observer from the live instance but keeps it and returns false.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class GroupStoreResetTask extends LifecycleCallback {
    GroupStoreResetTask() {
    }

    @Override
    public final boolean isDone() {
        GroupStore.instance = null;
        return true;
    }

    @Override
    public final boolean shouldRemove() {
        if (GroupStore.instance != null) {
            GroupStore.instance.unregisterAll();
        }
        return false;
    }
}
