// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Follows a drag to predict its fling; the plain engine predicts none. */
class DragTracker {
    DragTracker(WebView webView) {
    }

    void onTouchDown(int x, int y, int scrollX, int scrollY) {
    }

    void onTouchMove(int x, int y) {
    }

    void onDragVelocity(int velocityX, int velocityY) {
    }
}
