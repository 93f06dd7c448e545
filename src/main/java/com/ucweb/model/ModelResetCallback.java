package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class ModelResetCallback extends LifecycleCallback {
    ModelResetCallback() {
    }

    /**
     * Clears the UrlFilterStore instance and returns true.
     */
    @Override
    public final boolean isDone() {
        UrlFilterStore.instance = null;
        return true;
    }
}
