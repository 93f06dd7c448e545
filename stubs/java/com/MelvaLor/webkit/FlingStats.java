// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Fling statistics. The plain engine records nothing. */
final class FlingStats {
    private static final FlingStats INSTANCE = new FlingStats();
    private float ydpi;

    static FlingStats getInstance() {
        return INSTANCE;
    }

    void record(int kind, int y) {
    }

    void recordFling(float velocity, int y) {
    }

    boolean hasYdpi() {
        return ydpi != 0.0F;
    }

    void setYdpi(float ydpi) {
        this.ydpi = ydpi;
    }
}
