// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.graphics.Canvas;

/**
 * The view's zoom state. The plain one holds a scale that only the shell changes; it runs no
 * zoom animation and detects no pinch.
 */
class ZoomManager {
    private float scale = 1.0F;
    final ZoomAnimation zoomAnimation = new ZoomAnimation();
    private final ViewportInfo viewportInfo = new ViewportInfo();

    /** Offsets and scales of the current frame of a zoom animation. */
    static final class ZoomAnimation {
        int offsetX;
        int offsetY;
        float rawScale = 1.0F;
        float scale = 1.0F;
    }

    /** What the page's viewport asked for. */
    static final class ViewportInfo {
        private float initialScale = 1.0F;

        float getInitialScale() {
            return initialScale;
        }
    }

    float getScale() {
        return scale;
    }

    void setScale(float scale) {
        this.scale = scale;
    }

    float getCurrentScale() {
        return scale;
    }

    /** The plain zoom runs no animation, so it needs no pivot. */
    void setPivot(float x, float y) {
    }

    void setScaleNoSync(float scale) {
        this.scale = scale;
    }

    float getInvScale() {
        return 1.0F / scale;
    }

    ScaleDetector getScaleDetector() {
        return null;
    }

    ViewportInfo getViewportInfo() {
        return viewportInfo;
    }

    boolean isAnimating() {
        return false;
    }

    boolean isPreviewAnimating() {
        return false;
    }

    boolean isPreviewing() {
        return false;
    }

    boolean isZooming() {
        return false;
    }

    boolean isAtMinScale() {
        return false;
    }

    boolean isInZoomOverview() {
        return false;
    }

    void zoomToOverview() {
    }

    void handleDoubleTap(int x, int y) {
    }

    void animateZoom(Canvas canvas) {
    }

    void onGLDraw() {
    }

    void updateUserScalable() {
    }
}
