/*
 * Lifecycle callback that clears PlatformInfoManager's instance and fallback provider, so the next
 * getInstance starts fresh.
 */
package com.ucweb.sysinfo;

import com.ucweb.core.LifecycleCallback;

final class PlatformInfoReset extends LifecycleCallback {
    @Override
    public final boolean isDone() {
        PlatformInfoManager.instance = null;
        PlatformInfoManager.fallbackProvider = null;
        return true;
    }
}
