// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Scroll statistics. The plain engine records nothing. */
class ScrollPerformanceStats {
    private static float density;
    private static float xdpi;

    static boolean hasDensity() {
        return density != 0.0F;
    }

    static void setDensity(float value) {
        density = value;
    }

    static boolean hasXdpi() {
        return xdpi != 0.0F;
    }

    static void setXdpi(float value) {
        xdpi = value;
    }

    void onDrag() {
    }

    void onTouchUp() {
    }

    void recordLeftEdgePull(int velocity, int delta) {
    }

    void recordRightEdgePull(int velocity, int delta) {
    }

    void setHardwareAccelerated(boolean accelerated) {
    }
}
