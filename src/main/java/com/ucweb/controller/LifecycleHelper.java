package com.ucweb.controller;

import com.ucweb.service.ActionService;

/**
 * Suspends the native action service while the controller's activity is in the background and
 * resumes it when the activity comes back.
 */
public final class LifecycleHelper {
    public LifecycleHelper(LifecycleCallback owner) {
    }

    public final void resume() {
        ActionService.resume();
    }

    public final void pause() {
        ActionService.suspend();
    }
}
