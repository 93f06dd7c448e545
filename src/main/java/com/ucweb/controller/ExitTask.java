package com.ucweb.controller;

import com.ucweb.core.LifecycleCallback;

/**
 * Lifecycle callback that calls {@link ControllerHost#finishSession()} and
 * reports completion.
 */
final class ExitTask extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        // Finishes the session on every call and always reports done.
        ControllerHost.finishSession();
        return true;
    }
}
