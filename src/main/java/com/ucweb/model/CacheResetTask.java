package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class CacheResetTask extends LifecycleCallback {
    CacheResetTask() {
    }

    /**
     * Calls PageActionRegistry.access$400 and always reports completion.
     */
    @Override
    public final boolean isDone() {
        PageActionRegistry.access$400();
        return true;
    }
}
