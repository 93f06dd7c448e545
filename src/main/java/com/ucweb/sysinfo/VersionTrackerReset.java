package com.ucweb.sysinfo;

import com.ucweb.core.LifecycleCallback;

/**
 * Lifecycle callback that drops the VersionTracker singleton so that it is rebuilt on its next
 * use.
 */
final class VersionTrackerReset extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        VersionTracker.instance = null;
        return true;
    }
}
