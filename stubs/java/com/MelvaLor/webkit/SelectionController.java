// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Text selection with handles. The plain engine never starts a selection. */
class SelectionController {
    private boolean active;

    SelectionController(WebView webView, WebViewCore core) {
    }

    boolean isActive() {
        return active;
    }

    boolean selectText() {
        return false;
    }

    void selectAll() {
    }

    void exitSelection(boolean clear) {
        active = false;
    }

    int getToolbarHeight() {
        return 0;
    }

    void updateTheme() {
    }

    void onSelectionUpdated(SelectionData data, boolean showHandles) {
    }

    void onContentTouchDown(int x, int y) {
    }

    void onTouchDown(int x, int y) {
    }

    boolean onTouchMove(int x, int y) {
        return false;
    }

    void onTouchUp() {
    }

    void onTouchCancel() {
    }

    void onTouchStarted() {
    }

    void onTouchStopped() {
    }

    boolean onTap(int x, int y) {
        return false;
    }

    void onScroll() {
    }

    boolean isScrollUpdateNeeded() {
        return false;
    }

    boolean isHandleTouched() {
        return false;
    }

    boolean isHandleMoved() {
        return false;
    }

    void hideMagnifier() {
    }

    boolean shouldDrawHandles() {
        return false;
    }

    void draw(Canvas canvas) {
    }

    void drawHandles(Canvas canvas, RectF visibleRect, int touchX, int touchY) {
    }
}
