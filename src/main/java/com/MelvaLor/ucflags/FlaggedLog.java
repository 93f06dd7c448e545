/*
 * Gates log output on native preference flags: isEnabled caches the native enabled state once, and
 * log forwards to UCLog only while that cached state holds and the preference boolean under key 4
 * is true.
 */
package com.MelvaLor.ucflags;

import com.MelvaLor.utils.UCLog;

public final class FlaggedLog {

    /**
     * -1 means not checked yet, 1 enabled, 0 disabled; once set it is never re-read.
     */
    private static int enabledState = -1;

    public static boolean isEnabled() {
        if (enabledState == -1) {
            enabledState = WebPreference.getInstance() != null && WebPreference.getInstance().isNativeEnabled() ? 1 : 0;
        }
        return enabledState == 1;
    }

    public static void logH5Video(String msg) {
        log("H5VideoLog", msg);
    }

    public static void log(String tag, String msg) {
        WebPreference pref = WebPreference.getInstance();
        if (isEnabled() && pref != null && pref.getBoolean(4)) {
            UCLog.log(tag, msg);
        }
    }
}
