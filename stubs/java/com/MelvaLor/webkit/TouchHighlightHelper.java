// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** The highlight drawn under a touched link. */
class TouchHighlightHelper {
    TouchHighlightHelper(WebView webView) {
    }

    boolean isActive() {
        return false;
    }

    /** Returns whether the view must be redrawn. */
    boolean update(int state, int x, int y) {
        return false;
    }
}
