/*
 * Tracks one guide prompt: it may show while the persisted countdown under key is positive and
 * this instance has not shown it, and each markShown decrements that stored count.
 */
package com.ucweb.tv.util;

import com.ucweb.sysinfo2.SystemInfo;

final class GuideCounter {
    final GuideCounters owner;
    private final String key;
    private boolean shown;

    public GuideCounter(final GuideCounters owner, final String key) {
        this.owner = owner;
        shown = false;
        this.key = key;
    }

    public final boolean canShow() {
        return !shown && SystemInfo.getInstance().getInt(key) > 0;
    }

    public final void markShown() {
        shown = true;
        SystemInfo.getInstance().setInt(key, SystemInfo.getInstance().getInt(key) - 1);
    }

}
