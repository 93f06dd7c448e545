/*
 * Tracks a WebView's zoom: a base scale, limits derived from it, the current scale and its
 * inverse, and a fit scale equal to the viewport width over the layout width. zoomIn, zoomOut,
 * setScale, double taps and layout or viewport changes all funnel into zoomToScale or applyScale.
 * These clamp the scale, rescale the scroll around a pivot and notify the callback proxy.
 * zoomToScale then arms a 175 ms animation that drawAnimation steps on each draw. Scales within
 * ZOOM_EPSILON of each other count as equal.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;

class ZoomController {
    /**
     * Added to the fit scale in computeFitScale, so the result before clamping is at least fit +
     * 0.5.
     */
    private static float MIN_ZOOM_SLOP = 0.5F;
    protected static float ZOOM_EPSILON = 0.007F;
    protected static float ZOOM_TOLERANCE = ZOOM_EPSILON;
    private float invMaxScale;
    private float zoomRatio = 1.0F;
    private float targetScale;
    private float defaultMinZoom;
    private float defaultMaxZoom;
    private float initialMinZoom;
    protected float minZoom;
    protected float maxZoom;
    /**
     * animStartScale holds the final scale and is nonzero only while an animation is pending; the
     * inverse scales drive the interpolation.
     */
    private long animStartTime;
    private float animStartScale;
    private float animStartInv;
    private float animEndInv;
    /**
     * The scroll position at the start of the animation; each frame rescales from here.
     */
    private int startScrollX;
    private int startScrollY;
    /**
     * When true, drawAnimation applies each frame itself and drawing is never paused.
     */
    private boolean animationsDisabled = false;
    /**
     * Until the first onLayoutChanged, the layout does not recompute minZoom.
     */
    private boolean firstLayout = true;

    /**
     * Starts with a layout width of 980, so the fit scale is viewport width / 980 until
     * onViewportChanged measures another width.
     */
    public ZoomController(WebView webview, CallbackProxy callbackproxy) {
        zoomRequested = false;
        overviewActive = false;
        animatingScroll = false;
        zoomAnimating = false;
        suppressSnap = false;
        mode = MODE_NONE;
        fling = new ZoomGestureState(this);
        webView = webview;
        callback = callbackproxy;
        setLayoutWidth(980);
        velocityTracker = new VelocityTracker2(this);
    }

    protected final CallbackProxy callback;
    private int layoutWidth;
    private float reciprocalLayoutWidth;
    protected float zoomScale;
    protected float requestedScale;
    protected float currentScale;
    protected float invCurrentScale;
    protected boolean zoomRequested;
    protected boolean overviewActive;
    float focusX;
    float focusY;
    protected boolean animatingScroll;
    protected boolean zoomAnimating;
    protected boolean suppressSnap;
    protected int contentX;
    protected int contentY;
    protected float scrollFractionX;
    protected float scrollFractionY;
    protected float pivotX;
    protected float pivotY;
    protected static int MODE_NONE = 0;
    protected static int MODE_SCROLL = 1;
    protected static int MODE_ZOOM = 2;
    protected int mode;
    protected ZoomGestureState fling;
    final WebView webView;
    VelocityTracker2 velocityTracker;
    private ScaleGestureEvent scaleDetector;
    private boolean detectorEnabled;

    /**
     * Sets the base and current scale directly, with no animation, scroll change or callback; the
     * limits are rescaled before targetScale is clamped.
     */
    public final void setScaleRaw(float f) {
        assert f > 0.0F;
        requestedScale = f;
        updateZoomLimits(f);
        currentScale = f;
        invCurrentScale = 1.0F / f;
        targetScale = computeFitScale();
    }

    /**
     * Keeps the relative zoom: with base 1.0 and current 1.5, setScale(2.0) zooms to 3.0. With no
     * base yet (0), the ratio is 1.
     */
    public final void setScale(float newScale) {
        assert newScale > 0.0F;
        if (Math.abs(newScale - zoomScale) > ZOOM_EPSILON) {
            float oldScale = zoomScale;
            requestedScale = newScale;
            updateZoomLimits(newScale);
            float f4 = oldScale > 0.0 ? newScale / oldScale : 1.0F;
            zoomToScale(f4 * currentScale, true);
        }
    }

    /**
     * Existing limits scale with the base: going from base 1.0 with max 4.0 to base 2.0 gives max
     * 8.0. Unset limits take 4× and 0.25× the base, and limits within epsilon of each other
     * collapse to one.
     */
    private void updateZoomLimits(float f) {
        float prevScale = zoomScale;
        zoomScale = f;
        invMaxScale = 1.0F / f;
        defaultMaxZoom = 4F * f;
        defaultMinZoom = 0.25F * f;
        if (prevScale > 0.0 && maxZoom > 0.0)
            maxZoom = (f / prevScale) * maxZoom;
        else
            maxZoom = defaultMaxZoom;
        if (prevScale > 0.0 && minZoom > 0.0)
            minZoom = (f / prevScale) * minZoom;
        else
            minZoom = defaultMinZoom;
        if (!scalesDiffer(minZoom, maxZoom))
            maxZoom = minZoom;
        validateZoomRange();
    }

    public final float getCurrentScale() {
        return currentScale;
    }

    public final float getInvScale() {
        return invCurrentScale;
    }

    /**
     * With viewport 1080 and layout 980 the fit scale is about 1.10, so a requested 1.0 gives
     * max(1.0, 1.60) = 1.60, which is then clamped.
     */
    private float computeFitScale() {
        float f = getFitScale();
        return clampScale(Math.max(requestedScale * zoomRatio, f + MIN_ZOOM_SLOP));
    }

    public final float getDefaultMinZoom() {
        return defaultMinZoom;
    }

    public final int getContentX() {
        return contentX;
    }

    public final int getContentY() {
        return contentY;
    }

    public final void resetScrollState() {
        scrollFractionX = 0.0F;
        scrollFractionY = 0.0F;
        contentX = 0;
        contentY = 0;
    }

    /**
     * contentX and contentY get the document position of a view point; the fractions of the
     * viewport are clamped to [0,1]. The vertical fraction skips the visible title bar: height
     * 1000, title bar 100 and y 600 give 0.5. A zero-size viewport gives 0.
     */
    public final void updateScrollFraction(int scrollX, int scrollY) {
        assert webView != null;
        contentX = webView.viewToDocX(scrollX + webView.getScrollX());
        contentY = webView.viewToDocY(scrollY + webView.getScrollY());
        if (webView.getViewportWidth() > 0)
            scrollFractionX = (float) scrollX / (float) webView.getViewportWidth();
        else
            scrollFractionX = 0.0F;
        if (scrollFractionX < 0.0F)
            scrollFractionX = 0.0F;
        if (scrollFractionX > 1.0F)
            scrollFractionX = 1.0F;
        if (webView.getViewportHeight() > 0)
            scrollFractionY = (float) (scrollY - webView.getVisibleTitleBarHeight()) / (float) webView.getViewportHeight();
        else
            scrollFractionY = 0.0F;
        if (scrollFractionY < 0.0F)
            scrollFractionY = 0.0F;
        if (scrollFractionY > 1.0F)
            scrollFractionY = 1.0F;
    }

    public final float getScrollFractionX() {
        return scrollFractionX;
    }

    public final float getScrollFractionY() {
        return scrollFractionY;
    }

    public final void setPivot(float f, float f1) {
        pivotX = f;
        pivotY = f1;
    }

    public final float clampScale(float f) {
        if (f < minZoom)
            f = minZoom;
        else
        if (f > maxZoom)
            f = maxZoom;
        return f;
    }

    /**
     * The bounds count as outside.
     */
    public final boolean isOutOfZoomRange(float f) {
        return f <= minZoom || f >= maxZoom;
    }

    public final boolean isFixedScale() {
        return minZoom >= maxZoom;
    }

    public static final boolean scalesDiffer(float f, float secondScale) {
        return Math.abs(f - secondScale) >= ZOOM_EPSILON;
    }

    public final boolean isScaleChanged(float scale) {
        return scalesDiffer(scale, currentScale);
    }

    public final boolean canZoomIn() {
        return maxZoom - currentScale > ZOOM_EPSILON;
    }

    public final boolean canZoomOut() {
        return currentScale - minZoom > ZOOM_EPSILON;
    }

    public final boolean zoomIn() {
        return zoomBy(1.25F);
    }

    /**
     * 0.8 is 1/1.25, so zoomOut undoes zoomIn unless clamping intervened.
     */
    public final boolean zoomOut() {
        return zoomBy(0.8F);
    }

    /**
     * Zooms about the viewport centre; when the viewport is not fixed, the flag lets applyScale
     * store the result as targetScale.
     */
    private boolean zoomBy(float zoomFactor) {
        zoomRequested = false;
        webView.prepareZoom();
        float f2 = 0.5F * (float) webView.getViewportWidth();
        float f3 = 0.5F * (float) webView.getViewportHeight();
        pivotX = f2;
        pivotY = f3;
        updateScrollFraction((int) pivotX, (int) pivotY);
        return zoomToScale(currentScale * zoomFactor, !webView.getWebSettings().getUseFixedViewport());
    }

    /**
     * A scale within epsilon of computeFitScale snaps to it exactly. applyScale sets the final
     * scale and scroll at once. If the scale changed, the start time and inverse scales are
     * recorded for drawAnimation; otherwise paused drawing resumes and false is returned.
     */
    public final boolean zoomToScale(float deltaScale, boolean updateIfChanged) {
        boolean changed = true;
        zoomRequested = false;
        float startScale = currentScale;
        startScrollX = webView.getScrollX();
        startScrollY = webView.getScrollY();
        if (!animationsDisabled)
            webView.pauseDrawUpdates();
        applyScale(
                (!scalesDiffer(deltaScale, computeFitScale())) ? computeFitScale() : deltaScale,
                updateIfChanged, false);

        if (startScale != currentScale) {
            if (animationsDisabled)
                zoomAnimating = true;
            animStartTime = SystemClock.uptimeMillis();
            animStartInv = 1.0F / startScale;
            animEndInv = 1.0F / currentScale;
            animStartScale = currentScale;
            webView.onZoomAnimationStart();
            webView.invalidate();
        } else {
            changed = false;
            if (!animationsDisabled)
                webView.resumeDrawUpdates();
        }
        return changed;
    }

    public final void drawAnimation(Canvas canvas) {
        fling.reset();
        zoomRequested = false;
        if (animStartScale == 0.0F)
            zoomAnimating = false;
        else {
            int animPass = (int) (SystemClock.uptimeMillis() - animStartTime);
            float currentScale;
            // Interpolates the inverse scale over 175 ms. From 1.0 to 2.0, halfway gives 1 / (1 +
            // 0.5 × (0.5 − 1)) ≈ 1.33.
            if (animPass < 175) {
                float f4 = animPass / 175F;
                float f5 = animStartInv;
                currentScale = 1.0F / (f5 + f4 * (animEndInv - animStartInv));
                webView.invalidate();
            } else {
                // The last frame uses the final scale and zeroes animStartScale, which ends the
                // animation.
                currentScale = animStartScale;
                animStartScale = 0.0F;
                if (!animationsDisabled)
                    webView.resumeDrawUpdates();
                webView.onZoomAnimationEnd();
            }
            // The frame scale relative to the start rescales the start scroll about the pivot, and
            // the result is pinned to the scaled document size.
            float sLocalScale = currentScale * animStartInv;
            int px = Math.round((startScrollX + pivotX) * sLocalScale - pivotX);
            int newScrollX = WebView.pinLocation(px, webView.getViewportWidth(), Math.round((float) webView.getDocumentWidth() * currentScale));
            int scrollDeltaX = -newScrollX + webView.getScrollX();
            int gTop = webView.getTitleBarHeight();
            int scaledTopY = Math.round((startScrollY + pivotY - (float) gTop) * sLocalScale - (pivotY - (float) gTop));
            int maxScrollRangeY;
            // A result still within the title bar is kept, no lower than 0, instead of being
            // pinned.
            if (scaledTopY <= gTop)
                maxScrollRangeY = Math.max(scaledTopY, 0);
            else
                maxScrollRangeY = gTop + WebView.pinLocation(scaledTopY - gTop, webView.getViewportHeight(), Math.round((float) webView.getDocumentHeight() * currentScale));
            int scrollDeltaY = webView.getScrollY() - maxScrollRangeY;
            // With animations enabled, the deltas go to the gesture state and nothing is
            // translated here.
            if (!animationsDisabled) {
                fling.focusX = scrollDeltaX;
                fling.focusY = scrollDeltaY;
                fling.slop = currentScale;
                fling.scaleFactor = sLocalScale;
                return;
            }
            // Otherwise the scroll and the canvas move by the same delta and the intermediate
            // scale is applied.
            webView.updateScrollCoordinates(webView.getScrollX() - scrollDeltaX, webView.getScrollY() - scrollDeltaY);
            canvas.translate(scrollDeltaX, scrollDeltaY);
            applyScale(currentScale, false, false);
            if (animStartScale == 0.0F) {
                zoomAnimating = false;
                webView.onScaleApplied(false);
            }
        }
    }

    public final boolean isBusy() {
        return isZoomAnimating() || animatingScroll;
    }

    public final boolean isZoomAnimating() {
        return animStartScale != 0.0F || zoomAnimating;
    }

    public final void refreshZoom(boolean animate) {
        applyScale(currentScale, animate, true);
    }

    public final void setScaleNoSync(float scale) {
        applyScale(scale, false, false);
    }

    /**
     * Overview mode turns on when the request fell below minZoom while minZoom is under the base
     * scale, or when the result matches the fit scale. isClean forces the scroll recomputation
     * even when the scale is unchanged.
     */
    void applyScale(float newScale, boolean animate, boolean isClean) {
        boolean mustFit = newScale < minZoom;
        newScale = clampScale(newScale);
        overviewActive = mustFit && minZoom < zoomScale || !scalesDiffer(newScale, getFitScale());
        if (animate && !webView.getWebSettings().getUseFixedViewport())
            targetScale = newScale;
        if (newScale != currentScale || isClean) {
            float prevScale = currentScale;
            float prevInv = invCurrentScale;
            // The callback hears only real changes, and none while a scroll animation runs.
            if (newScale != currentScale)
                if (!animatingScroll)
                    callback.postScaleChanged(currentScale, newScale);
            currentScale = newScale;
            invCurrentScale = 1.0F / newScale;
            if (!webView.isShowingSnapshot() && !zoomAnimating) {
                int scrollX = webView.getScrollX();
                int scrollY = webView.getScrollY();
                // Keeps the document point under the pivot fixed with scroll × r + (r − 1) ×
                // pivot. With r = 2, scrollX 100 and pivotX 200, the point at 300 moves to 600,
                // and scroll 400 puts it back at 200.
                float f6 = newScale * prevInv;
                float startScrollX = scrollX * f6 + (f6 - 1.0F) * pivotX;
                int scrollTopY = webView.getTitleBarHeight();
                float startScrollY = (f6 - 1.0F) * (pivotY - (float) scrollTopY) + scrollY * f6;
                webView.viewLayer.refresh();
                startScrollX = Math.round(startScrollX);
                int destX = webView.clampScrollX((int) startScrollX);
                startScrollY = Math.round(startScrollY);
                int destY = webView.clampScrollY((int) startScrollY);
                // If updateScrollCoordinates returns false, the visible rect is sent explicitly.
                if (!webView.updateScrollCoordinates(destX, destY))
                    webView.sendVisibleRect();
            }
            webView.onScaleApplied(animate);
        }
    }

    public final boolean isWideViewport() {
        WebSettings settings = webView.getWebSettings();
        return settings != null && settings.getUseWideViewPort();
    }

    /**
     * Acts only with a wide viewport. Away from fit width and out of overview mode, it resets to
     * fit, first lowering targetScale if it exceeds computeFitScale. In overview mode or at fit
     * width, it zooms to computeFitScale around a found block. A narrow column whose target
     * differs from fitScale only refreshes.
     */
    public void onDoubleTap(float pivotX, float pivotY) {
        zoomRequested = false;
        WebSettings settings = webView.getWebSettings();
        if (isWideViewport()) {
            setPivot(pivotX, pivotY);
            updateScrollFraction((int) pivotX, (int) pivotY);
            settings.setDoubleTapToastCount(0);
            webView.refreshZoomState();
            float fitScale;
            if (settings.getUseFixedViewport())
                fitScale = Math.max(currentScale, computeFitScale());
            else
                fitScale = currentScale;
            int i2;
            if (!scalesDiffer(currentScale, targetScale)) {
                i2 = 1;
            } else {
                i2 = 0;
            }
            boolean hasRecentDeltaZoom = i2 != 0 || overviewActive;
            if (hasRecentDeltaZoom)
                targetScale = fitScale;
            if (!settings.isNarrowColumnLayout() || !scalesDiffer(targetScale, fitScale) || hasRecentDeltaZoom || overviewActive) {
                if (!overviewActive && isScaleChanged(getFitScale())) {
                    if (targetScale > computeFitScale()) {
                        targetScale = computeFitScale();
                        refreshZoom(true);
                    }
                    resetToFit();
                } else {
                    float fitScale1 = computeFitScale();
                    WebView webview = webView;
                    int curX = contentX;
                    int curY = contentY;
                    // The pivot puts the block's left edge, less 5 document units, at the screen's
                    // left: offset px ends at px·r − (r − 1)·pivot, which is 0 for pivot =
                    // s1·px/(s1 − s0). If px ≤ 0, the page scrolls by px and the pivot is 0.
                    int nodeIndex = webview.findBlockLeft(fitScale1);
                    if (nodeIndex != -1) {
                        WebView webview1 = webView;
                        nodeIndex = nodeIndex < 5 ? 0 : nodeIndex - 5;
                        int px = webview1.docToViewX(nodeIndex) - webView.getScrollX();
                        if (px > 0)
                            pivotX = fitScale1 * px / (fitScale1 - currentScale);
                        else {
                            webView.scrollBy(px, 0);
                            pivotX = 0.0F;
                        }
                    }
                    boolean immediately = !webView.getWebSettings().getUseFixedViewport();
                    zoomToScale(fitScale1, immediately);
                }
            } else {
                targetScale = fitScale;
                refreshZoom(true);
            }
        }
    }

    /**
     * A width of 0 falls back to 980, and the reciprocal is cached for getFitScale.
     */
    private void setLayoutWidth(int width) {
        if (width == 0) {
            layoutWidth = 980;
        } else
            layoutWidth = width;
        reciprocalLayoutWidth = 1.0F / (float) layoutWidth;
    }

    /**
     * For example, 1080 / 980 ≈ 1.10.
     */
    float getFitScale() {
        return (float) webView.getViewportWidth() * reciprocalLayoutWidth;
    }

    public final boolean isOverviewActive() {
        return overviewActive;
    }

    /**
     * If the title bar is partly scrolled away, the view jumps to the top before zooming to fit.
     */
    protected final void resetToFit() {
        if (webView.getScrollY() < webView.getTitleBarHeight()) {
            int scrollY = 0;
            webView.updateScrollCoordinates(webView.getScrollX(), scrollY);
        }
        boolean immediately = !webView.getWebSettings().getUseFixedViewport();
        zoomToScale(getFitScale(), immediately);
    }

    /**
     * The detector is created once and kept on later calls.
     */
    public final void enableGestures(Context context) {
        detectorEnabled = true;
        if (detectorEnabled && scaleDetector == null)
            scaleDetector = new ScaleGestureEvent(context, new ScaleGestureHandler(this, (byte) 0));
        else if (!detectorEnabled && scaleDetector != null)
            scaleDetector = null;
    }

    public final boolean isZoomed() {
        return isBusy();
    }

    public final ScaleGestureEvent getScaleDetector() {
        return scaleDetector;
    }

    private void validateZoomRange() {
        if (minZoom > maxZoom) {
            String s = "mMinZoom > mMaxZoom!!! " + minZoom + " > " + maxZoom;
            new Exception();
            maxZoom = minZoom;
        }
    }

    /**
     * With no zoom animation running, the pivot moves to the left edge below the visible title
     * bar. After the first layout, minZoom becomes the fit scale capped at 1: 720 / 980 gives
     * about 0.73, and 1080 / 980 gives 1.0. initialMinZoom replaces it when positive and smaller.
     * The posted ScaleUpdateTask animates only if the width changed and the viewport is not fixed.
     */
    public void onLayoutChanged(int oldw, int oldh, int neww, int newh) {
        boolean animate = true;
        boolean widthChanged = oldw != neww;
        if (!isZoomAnimating()) {
            int visibleTop = webView.getVisibleTitleBarHeight();
            pivotX = 0.0F;
            pivotY = visibleTop;
            updateScrollFraction(0, visibleTop);
        }

        if (!firstLayout) {
            float fitZoom = Math.min(1.0F, (float) webView.getViewportWidth() / (float) (webView.isShowingSnapshot() ? webView.getSnapshotWidth() : layoutWidth));
            minZoom = fitZoom;
            if (initialMinZoom > 0.0F && initialMinZoom < minZoom)
                minZoom = initialMinZoom;
            validateZoomRange();
        }
        firstLayout = false;

        webView.refreshZoomState();
        animate = widthChanged && !webView.getWebSettings().getUseFixedViewport();
        webView.post(new ScaleUpdateTask(this, animate, this.overviewActive, oldw < neww));
    }

    /**
     * A wide viewport takes the positive x of scrollOffset, capped at MAX_VIEWPORT_WIDTH, as the
     * layout width; otherwise the width is the viewport width over the base scale. minZoom follows
     * the fit scale, with maxZoom raised to match. The view zooms to fit if the fit scale grew by
     * at least epsilon under a wide viewport, or if a zoom request, or overview mode at the base
     * scale, meets a changed layout. Returns whether the fit and current scales differ.
     */
    public boolean onViewportChanged(ViewState viewState) {
        boolean animate = true;
        int viewWidth = webView.getViewportWidth();
        WebSettings settings = webView.getWebSettings();
        int measuredWidth = layoutWidth;
        if (settings.getUseWideViewPort()) {
            if (viewState.scrollOffset.x > 0)
                measuredWidth = Math.min(WebView.MAX_VIEWPORT_WIDTH, viewState.scrollOffset.x);
        } else {
            measuredWidth = Math.round((float) viewWidth / zoomScale);
        }
        boolean boolRet = false;
        if (measuredWidth != layoutWidth) {
            setLayoutWidth(measuredWidth);
            boolRet = true;
        }
        WebSettings settings1 = webView.getWebSettings();
        float fitScale1 = getFitScale();
        if (boolRet && settings1.isNarrowColumnLayout() && settings1.getUseFixedViewport() && (zoomRequested || overviewActive))
            if (scalesDiffer(targetScale, zoomScale) || scalesDiffer(fitScale1, zoomScale))
                targetScale = computeFitScale();
            else
                targetScale = fitScale1;
        if (!firstLayout || settings1.getUseWideViewPort()) {
            minZoom = fitScale1;
            maxZoom = Math.max(maxZoom, minZoom);
            validateZoomRange();
        }
        boolean scaleChanged = scalesDiffer(fitScale1, currentScale);
        boolean doScaleChange = !webView.isShowingSnapshot() && (fitScale1 - currentScale >= ZOOM_EPSILON && settings1.getUseWideViewPort() || (zoomRequested || overviewActive && !scalesDiffer(fitScale1, zoomScale)) && scaleChanged && boolRet);

        boolean animate2 = false;
        if (doScaleChange) {
            zoomRequested = false;
            // Animation is off when targetScale differs from the current scale or the viewport is
            // fixed.
            animate = isScaleChanged(targetScale) || webView.getWebSettings().getUseFixedViewport() ? animate2 : animate;
            applyScale(fitScale1, animate, false);
        } else {
            // animate is still true here, so overview mode is on exactly when the fit and current
            // scales match.
            overviewActive = !scaleChanged ? animate : false;
        }
        if (settings1.getLoadWithOverviewMode())
            zoomRequested = overviewActive;
        return scaleChanged;
    }

    public void onFrameUpdate(ViewState viewstate) {
    }

    public final void invalidateView() {
        webView.refreshZoomState();
    }

    public final void redrawView() {
        webView.redraw();
    }

    public final void disableAnimations() {
        animationsDisabled = true;
    }

    public final boolean isAnimatingScroll() {
        return animatingScroll;
    }

    public void onAnimationEnd() {
    }

    /**
     * Returns false in this class; the method is not final.
     */
    public boolean isScrollLocked() {
        return false;
    }

    void onScaleChanged(float scale) {
    }
}
