package com.ucweb.util;

import com.ucweb.core.LifecycleCallback;

final class ScreenWakeLockReset extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        // Releases the lock whatever the acquire count, since the dropped holder can't be released
        // later; the next getInstance builds a new holder.
        if (ScreenWakeLock.instance.wakeLock != null) {
            ScreenWakeLock.instance.wakeLock.setReferenceCounted(false);
        }
        ScreenWakeLock.instance.release();
        ScreenWakeLock.instance = null;
        return true;
    }
}
