package com.ucweb.util;

import com.ucweb.core.LifecycleCallback;

final class ScreenWakeLockReset extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        // Releases one acquire count, then the next getInstance builds a new holder.
        ScreenWakeLock.instance.release();
        ScreenWakeLock.instance = null;
        return true;
    }
}
