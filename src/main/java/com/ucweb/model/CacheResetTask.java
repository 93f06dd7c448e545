package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class CacheResetTask extends LifecycleCallback {
    CacheResetTask() {
    }

    /**
     * Clears the PageActionRegistry instance and always reports completion.
     */
    @Override
    public final boolean isDone() {
        PageActionRegistry.instance = null;
        return true;
    }
}
