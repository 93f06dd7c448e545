/*
 * Drops the PageStore singleton, taking its cursor and observers with it; always returns true.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class PageStoreResetTask extends LifecycleCallback {
    PageStoreResetTask() {
    }

    @Override
    public final boolean isDone() {
        PageStore.instance = null;
        return true;
    }
}
