package com.ucweb.sysinfo2;

import com.ucweb.core.LifecycleCallback;

// Drops the SystemInfo singleton and its source when the lifecycle callback fires.
final class SystemInfoResetter extends LifecycleCallback {
    SystemInfoResetter() {
    }

    @Override
    public final boolean isDone() {
        // The next getInstance() builds a fresh singleton and registers a new resetter.
        SystemInfo.instance = null;
        SystemInfo.overrideImpl = null;
        return true;
    }
}
