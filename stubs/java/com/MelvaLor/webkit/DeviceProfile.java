// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.app.ActivityManager;

/** Device class used to tune flings. */
final class DeviceProfile {
    /** A low-end device is what Android calls a low-RAM device (its ro.config.low_ram). */
    static boolean isLowEndDevice() {
        return ActivityManager.isLowRamDeviceStatic();
    }
}
