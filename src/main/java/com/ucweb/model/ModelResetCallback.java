package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class ModelResetCallback extends LifecycleCallback {
    ModelResetCallback() {
    }

    /**
     * Delegates to UrlFilterStore.access$400 and returns true.
     */
    @Override
    public final boolean isDone() {
        UrlFilterStore.access$400();
        return true;
    }
}
