// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Device class used to tune flings. */
final class DeviceProfile {
    static boolean isLowEndDevice() {
        return false;
    }
}
