/*
 * Drops the SavedItemManager singleton along with its observers; always returns true.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class SavedItemResetTask extends LifecycleCallback {
    SavedItemResetTask() {
    }

    @Override
    public final boolean isDone() {
        SavedItemManager.instance = null;
        return true;
    }
}
