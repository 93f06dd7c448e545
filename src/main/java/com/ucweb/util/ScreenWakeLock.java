/*
 * Shared holder of a reference-counted screen-bright wake lock created on first acquire;
 * getInstance builds the holder lazily and registers ScreenWakeLockReset with LifecycleDispatcher,
 * which releases the lock and drops the instance.
 */
package com.ucweb.util;

import android.content.Context;
import android.os.PowerManager;

import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;

public final class ScreenWakeLock {

    public ScreenWakeLock() {
        this.wakeLock = null;
    }

    public static ScreenWakeLock getInstance() {
        if (instance == null) {
            instance = new ScreenWakeLock();
            LifecycleDispatcher.addCallback(new ScreenWakeLockReset());
        }
        return instance;
    }

    public final void acquire() {
        if (this.wakeLock == null) {
            PowerManager localPowerManager = (PowerManager) GlobalContext.getSystemService(Context.POWER_SERVICE);
            // With no power service, the lock stays null and acquire does nothing.
            if (localPowerManager == null) {
                return;
            }
            
            this.wakeLock = localPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "screen on lock");
            // Reference counting means each acquire needs its own release before the screen may
            // dim.
            this.wakeLock.setReferenceCounted(true);
        }
        
        if (this.wakeLock != null) {
            this.wakeLock.acquire();
        }
    }

    public final void release() {
        // The isHeld check skips a release that has no matching acquire.
        if ((this.wakeLock != null) && (this.wakeLock.isHeld())) {
            this.wakeLock.release();
        }
    }

    static ScreenWakeLock instance = null;

    PowerManager.WakeLock wakeLock;
}
