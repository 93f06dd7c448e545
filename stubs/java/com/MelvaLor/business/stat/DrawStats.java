// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.business.stat;

/** Draw-count statistics. The plain engine reports nowhere. */
public final class DrawStats {
    private static final DrawStats INSTANCE = new DrawStats();

    public static DrawStats getInstance() {
        return INSTANCE;
    }

    public void report(int[] drawCounts, int pageLoadCount, String url) {
    }
}
