// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** The core with scroll optimisation. */
class WebViewCoreEx extends WebViewCore {
    static void setScrolling(boolean value) {
    }

    static void pauseForScroll() {
    }

    static void resumeAfterScroll() {
    }

    boolean nativeCanOptimizateForScroll() {
        return false;
    }
}
