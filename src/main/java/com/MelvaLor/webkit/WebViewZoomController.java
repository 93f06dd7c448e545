/*
 * Zoom controller for the web view that ties the core's scale arguments, a ZoomScaleResolver and
 * the view's scroll position together. Scale arguments arrive through applyScaleArgs,
 * onFrameUpdate and onViewportChanged; each compares the stage id and, on a new stage, clears the
 * resolver and turns overview on first. applyScale clamps a scale, updates the overview flag and
 * moves the scroll so the pivot stays put. Double taps lead to smart zoom, a double-tap scale or
 * fit; onAnimationEnd records statistics, stores the host zoom scale and opens the timed zoom-in
 * window that onScaleChanged checks.
 */
package com.MelvaLor.webkit;

import android.graphics.Rect;

import com.MelvaLor.business.stat.StatManager;

// =====================================================================
// WebViewZoomController
// =====================================================================
class WebViewZoomController extends ZoomController implements ZoomTarget {

    static final boolean assertionsDisabled = !(WebViewZoomController.class)
            .desiredAssertionStatus();
    // Zoom enforcement
    private static long NO_TIMESTAMP = -1;
    private static int ZOOM_TIMEOUT = 3000;
    private static int ZOOM_DELAY = 3000;

    public WebViewZoomController(WebView view, CallbackProxy proxy) {
        super(view, proxy);
        webView2 = view;
        scaleResolver = new ZoomScaleResolver(this, view);
    }

    /**
     * Null args skip the stage check but are still passed to applyCoreScales. On a new stage the
     * reset runs first, so the new scales are applied onto cleared resolver state; the layout is
     * updated either way.
     */
    public final void applyScaleArgs(ZoomScaleResolver.CoreScaleArgs coreScales) {
        if (coreScales != null) {
            if (!assertionsDisabled && !(coreScales.mStageId != 0)) {
                throw new AssertionError();
            }
            if (stageId != coreScales.mStageId) {
                // update stage id
                stageId = coreScales.mStageId;
                // reset state
                resetScaleState();
            }
        }
        scaleResolver.applyCoreScales(coreScales);
        webView2.updateLayout(false);
    }

    // get the stage id of the most recently applied scale arguments
    public final int computeFitScale() {
        return stageId;
    }

    // Starts over when a new stage begins.
    private void resetScaleState() {
        // clear previously computed scale state
        scaleResolver.reset();
        // make mOverviewActive = true
        overviewActive = true;
        scaleResolver.setOverviewActive(overviewActive);
    }

    /**
     * Zero, negative and unchanged scales are ignored; others go through applyScale unforced.
     */
    @Override
    public final void updateZoomLimits(float scale) {
        // Note. Make sure the scale factor is different from the current scale.
        if (scale != currentScale && scale > 0.0f) {
            applyScale(scale, false, false);
        }
    }

    @Override
    public final void setScaleLimits(float min, float max) {
        minZoom = min;
        maxZoom = max;
    }

    @Override
    final float getFitScale() {
        return scaleResolver.getFitScale();
    }

    @Override
    public final void onLayoutChanged(int newVisibleWidth, int newVisibleHeight,
            int oldVisibleWidth, int oldVisibleHeight)
    {
        // Only a real size change triggers work, and that work is posted to run later rather than
        // done inside this callback.
        if ((newVisibleWidth != oldVisibleWidth)
                || (newVisibleHeight != oldVisibleHeight))
        {
            if (!assertionsDisabled && webView2 == null)
            {
                throw new AssertionError();
            }
            webView2.post(new ScrollResetTask(this, (byte) 0));
        }
    }

    @Override
    protected final void applyScale(float scale, boolean updateScrollFlag,
            boolean forceUpdateUi)
    {
        int scaleState = ((scale < minZoom) ? 1
                : 0);
        scale = clampScale(scale);
        boolean oldOverview = overviewActive;
        // Overview is forced on only when the request was below minZoom and minZoom is below
        // zoomScale; otherwise, if a fit scale is known, overview means the clamped scale matches
        // the fit scale.
        if ((scaleState == 0) || (!(minZoom < zoomScale)))
        {
            if (scaleResolver.getFitScale() > 0.0f)
            {
                overviewActive = !scalesDiffer(scale, scaleResolver.getFitScale());
            }
        }
        else
        {
            overviewActive = true;
        }

        scaleResolver.setOverviewActive(overviewActive);
        if (oldOverview != overviewActive)
        {
            webView2.updateLayout(false);
        }
        if ((scale != currentScale) || (forceUpdateUi))
        {
            float oldScale = currentScale;
            float oldInvScale = invCurrentScale;
            // postScaleChanged fires only for real changes outside a live pinch, so pinch steps do
            // not each post one.
            if (scale != currentScale && !animatingScroll)
            {
                callback.postScaleChanged(currentScale, scale);
            }
            currentScale = scale;
            invCurrentScale = (1.0f / scale);
            if (!webView2.isScrollFrozen() && !zoomAnimating)
            {
                int oldX = webView2.getScrollX();
                int oldY = webView2.getScrollY();
                // adjust is new over old scale; scroll becomes old scroll times adjust plus
                // (adjust - 1) times the pivot, keeping the content under the pivot fixed. E.g.
                // scroll 100, pivot 200, scale 1 to 2: content 300 is under the pivot, and new
                // scroll 400 puts it back at 200.
                float adjust = oldInvScale * scale;

                float deltaX = (oldX * adjust + (adjust - 1.0f) * pivotX);
                // Vertically the pivot is measured from below the title bar.
                float deltaY = (oldY * adjust + (adjust - 1.0f)
                        * (pivotY - webView2.getTitleHeight()));
                webView2.zoomNotifier.onZoomUpdate();
                // Clamped to the content size at the new scale, the vertical limit including the
                // title height.
                int scrollX = WebView.clampScroll(Math.round(deltaX), webView2.getViewWidth(),
                        (int) Math.floor((webView2.getContentWidth()) * getCurrentScale()));
                int scrollY = WebView.clampScroll(Math.round(deltaY), webView2.getViewHeight(),
                        (int) Math.floor((webView2.getContentHeight()) * getCurrentScale())
                                + webView2.getTitleHeight());
                if (!webView2.pinScrollTo(scrollX, scrollY))
                {
                    webView2.redraw();
                }
            }
            webView2.updateLayout(false);
        }
    }

    @Override
    public final void onFrameUpdate(ViewState viewState) {
        // Clearing scaleLogged allows one zoom-in report from onAnimationEnd per frame.
        scaleLogged = false;
        float defaultScale = scaleResolver.getDefaultScale();
        // A scale change is recorded only for a restored scale that differs from a known default
        // scale on a page not in default fit.
        if ((!scaleResolver.isDefaultFit()) && (defaultScale > 0.0f)
                && scaleResolver.hasRestoreScale() && scalesDiffer(currentScale, defaultScale))
        {
            StatManager.getInstance().recordScaleChange(currentScale, defaultScale);
        }
        if (viewState.scaleArgs != null)
        {
            if (!assertionsDisabled && !(viewState.scaleArgs.mStageId != 0))
            {
                throw new AssertionError();
            }
            if (stageId != viewState.scaleArgs.mStageId)
            {
                stageId = viewState.scaleArgs.mStageId;
                resetScaleState();
            }
        }
        // A new frame cancels any timed zoom-in window and pending restore; overview defaults on
        // unless the args carry a restored status, ZOOM_OVERVIEW_ON meaning on and any other
        // defined value off.
        zoomTimestamp = NO_TIMESTAMP;
        pendingRestore = false;
        overviewActive = true;
        if (viewState.scaleArgs != null
                && (viewState.scaleArgs.mRestoredZoomOverviewStatus != ZoomScaleResolver.CoreScaleArgs.ZOOM_OVERVIEW_UNDEFINED))
        {
            overviewActive = (viewState.scaleArgs.mRestoredZoomOverviewStatus == ZoomScaleResolver.CoreScaleArgs.ZOOM_OVERVIEW_ON);
        }
        scaleResolver.setOverviewActive(overviewActive);
        scaleResolver.updateFromFrame(viewState);
        if (viewState.scale != currentScale && webView2 != null)
        {
            webView2.updateLayout(true);
        }
    }

    @Override
    public final boolean onViewportChanged(ViewState viewState) {
        if (!assertionsDisabled && !(webView2 != null))
        {
            throw new AssertionError();
        }
        if (!assertionsDisabled && !(viewState.scrollOffset != null))
        {
            throw new AssertionError();
        }
        if (viewState.scaleArgs != null)
        {
            if (!assertionsDisabled && !(viewState.scaleArgs.mStageId != 0))
            {
                throw new AssertionError();
            }
            if (stageId != viewState.scaleArgs.mStageId)
            {
                stageId = viewState.scaleArgs.mStageId;
                resetScaleState();
            }
        }
        scaleResolver.updateFromViewport(viewState);
        // Returns true only when the resolver asks for a scroll update, after the scroll has been
        // re-clamped.
        boolean result = false;
        if (scaleResolver.needsScrollUpdate())
        {
            updateScrollPosition();
            result = true;
        }
        return result;
    }

    @Override
    public final void onDoubleTap(float pivotX, float pivotY) {
        zoomRequested = false;
        WebSettings settings = webView2.getSettings();
        // Nothing happens unless the viewport is wide and double tap is not blocked; the toast
        // counter is zeroed on every handled tap.
        if (isWideViewport() && (!webView2.isDoubleTapBlocked()))
        {
            setPivot(pivotX, pivotY);
            updateScrollFraction((int) pivotX, (int) pivotY);
            settings.setDoubleTapToastCount(0);
            invalidateView();
            // In overview, or when isScaleChanged sees no change from fit, the tap zooms in:
            // through a posted HitTestRetryTask in smart zoom mode, otherwise to the double-tap
            // scale; from any other scale it returns to fit.
            if ((overviewActive)
                    || !isScaleChanged(scaleResolver.getFitScale()))
            {
                if (webView2.isSmartZoomMode())
                {
                    // Zoom to the tapped block once a hit test result is available
                    webView2.post(new HitTestRetryTask(this, (byte) 0));
                }
                else
                {
                    float scale = scaleResolver.getDoubleTapScale();
                    scaleResolver.setZoomState(true, scale);
                    zoomToScale(scale, false);
                }
            }
            else
            {
                resetToFit();
                scaleResolver.setZoomState(false, scaleResolver.getFitScale());
            }
        }
    }

    @Override
    public final void onAnimationEnd() {
        // Record the zoom scale
        scaleResolver.setZoomState(!overviewActive, currentScale);
        // suppressSnap is set in ScaleGestureHandler.onScale when an event is handled as scaling
        // and cleared in onScaleBegin.
        if ((suppressSnap)
                && (scaleResolver.getLastAction() == 2))
        {
            StatManager.getInstance().record("h_152");
        }
        // 放大比fit放大
        if ((suppressSnap) && (!scaleResolver.isDefaultFit())// 如果不是默认fit
                && (currentScale > scaleResolver.getDefaultScale()) && (!scaleLogged))
        {
            StatManager.getInstance().recordZoomIn(webView2.getPageInfo());
            // Report only once until the next frame update
            scaleLogged = true;
        }
        // 用户自定义fit而不是网页fit;
        if ((suppressSnap) && (!scaleResolver.isDefaultFit()))
        {
            StatManager.getInstance().record("monhtj_28");
        }
        // A restore flagged by onScaleChanged is cleared here; it requires that the resolver has a
        // restore scale.
        if (pendingRestore)
        {
            if (!assertionsDisabled
                    && !(scaleResolver.hasRestoreScale()))
            {
                throw new AssertionError();
            }
            if (webView2.getZoomClient() != null)
            {
                webView2.getZoomClient();
            }
            pendingRestore = false;
        }
        // For fixed-scale pages after scaling, PageForceUserScalable decides: disabled sends zoom
        // action 2; default, with no restore scale and a zoom in (MODE_SCROLL), stamps
        // zoomTimestamp and sends action 3 with ZOOM_DELAY, opening the window onScaleChanged
        // checks.
        if ((suppressSnap) && (isFixedScale()))
        {
            int forceUserScalable = WebSettings.getInstance()
                    .getIntValue("PageForceUserScalable");
            if (forceUserScalable == WebSettings.FORCE_USER_SCALABLE_DISABLE)
            {
                if (webView2.getZoomClient() != null)
                {
                    webView2.getZoomClient().onZoomAction(2, 0);
                }
            }
            else if (forceUserScalable == WebSettings.FORCE_USER_SCALABLE_DEFAULT
                    && !scaleResolver.hasRestoreScale()
                    && mode == MODE_SCROLL)
            {
                zoomTimestamp = System.currentTimeMillis();
                if (webView2.getZoomClient() != null)
                {
                    webView2.getZoomClient().onZoomAction(3, ZOOM_DELAY);
                }
            }
        }
        else
        {
            // The host zoom scale is updated only when the resolver is in default fit, except that
            // last action 1 with intelligent layout enabled skips it.
            boolean shouldLockState = scaleResolver.isDefaultFit();
            if ((scaleResolver.getLastAction() == 1)
                    && ((webView2.getSettings() != null)
                            && webView2.getSettings()
                                    .getEnableIntelligentLayout()))
            {
                shouldLockState = false;
            }
            if (shouldLockState)
            {
                if (Math.abs(currentScale - webView2.getHostZoomScale()) >= ZOOM_EPSILON)
                {
                    float WWW_X_MIN = Math.max(0.8f * requestedScale, minZoom);
                    float WWW_X_MAX = Math.min(3.0f * requestedScale, maxZoom);
                    // Near the auto-layout scale (within 0.05) at font size 100 the stored host
                    // scale is cleared instead of set.
                    if (webView2.isAutoLayoutEnabled()
                            && (webView2.getSettings().getUcCustomFontSize() == 100)
                            && Math.abs(currentScale - scaleResolver.getAutoLayoutScale()) <= 0.05f)
                    {
                        webView2.setHostZoomScale(ZoomScaleResolver.CoreScaleArgs.HOST_ZOOM_SCALE_CLEARED);
                    }
                    else
                    {
                        webView2.setHostZoomScale(currentScale);
                        // Action 1 is sent only for scales within 0.8 to 3 times requestedScale,
                        // inside the zoom limits; e.g. requestedScale 1.0 with limits 0.5 and 4.0
                        // gives 0.8 to 3.0, so 2.0 is sent.
                        if ((webView2.getZoomClient() != null)
                                && (currentScale >= WWW_X_MIN)
                                && (currentScale <= WWW_X_MAX))
                        {
                            webView2.getZoomClient().onZoomAction(1, 0);
                        }
                    }
                }
            }
            // After a zoom with last action 1 outside smart zoom and overview, a stored hit test
            // is used to pull its block into view.
            if ((scaleResolver.getLastAction() == 1)
                    && (!webView2.isSmartZoomMode()) && hitTest != null && !overviewActive)
            {
                validateZoomRange();
            }

        }
    }

    /**
     * Scrolls horizontally so a block from the stored hit test sits in the visible width, centered
     * when narrower. maxShowWidth is the visible width in content units.
     */
    public final void validateZoomRange()
    {
        float invCurrentScale = this.invCurrentScale;
        float maxShowWidth = webView2.getViewWidth() * invCurrentScale;

        Rect clamp = new Rect();
        if (hitTest != null)
        {
            int processNum = hitTest.mEnclosingParentRects.length;
            boolean found = false;
            // Use the innermost-last rect that fits into the visible width
            for (int i = processNum - 1; i >= 0 && !found; i--)
            {
                clamp = hitTest.mEnclosingParentRects[i];
                found = clamp.width() <= maxShowWidth;
            }

            // If none fits, accept the first one only when it is at most 1.3 times the visible width
            if (!found && !(clamp.width() <= 1.3f * maxShowWidth))
            {
                clamp = new Rect();
            }
        }
        if (!clamp.isEmpty())
        {
            // Centering puts the rect half the spare width from the left, or 5 units in when it is
            // wider; e.g. visible 400, rect left 300 width 200: margin 100, target content x 200.
            float visibleWidth = maxShowWidth - clamp.width();
            float leftEdge;
            if (visibleWidth > 0)
            {
                leftEdge = visibleWidth / 2;
            }
            else
            {
                leftEdge = 5;
            }
            // A target left of 0 becomes 0; the content x is turned into view x and made relative
            // to the current scroll for pinScrollBy.
            int newScrollX = webView2.contentToViewX(clamp.left < leftEdge ? 0
                    : Math.round(clamp.left - leftEdge));
            newScrollX -= webView2.getScrollX();
            webView2.pinScrollBy(newScrollX, 0, true);
        }
    }

    @Override
    public final boolean isScrollLocked() {
        return scaleResolver.isScrollLocked();
    }

    /**
     * Re-clamps the current scroll to the content at the current scale; webView2 must be a
     * WebViewEx or the cast throws ClassCastException.
     */
    public final void updateScrollPosition() {
        int newScrollX = webView2.getScrollX();
        int newScrollY = webView2.getScrollY();
        int newScrollX1;
        int newScrollY1;
        if (((WebViewEx) webView2).isInputEnhanceHidden())
        {
            newScrollX1 = webView2.clampScrollX(newScrollX);
            newScrollY1 = webView2.clampScrollY(newScrollY);
        }
        else
        {
            newScrollX1 = WebView.clampScroll(newScrollX, webView2.getViewWidth(),
                    (int) Math.floor((webView2.getContentWidth()) * getCurrentScale()));
            newScrollY1 = WebView.clampScroll(newScrollY, webView2.getViewHeight(),
                    ((int) Math.floor(webView2.getContentHeight() * getCurrentScale()))
                            + webView2.getTitleHeight());
        }
        webView2.pinScrollTo(newScrollX1, newScrollY1);
    }

    /**
     * Resets only the resolver's local state; stageId and the overview flag stay as they are.
     */
    public final void resetScaleResolver() {
        scaleResolver.resetLocalState();
    }

    @Override
    final void onScaleChanged(float newScale) {
        // Only a zoom-in on a fixed-scale page with a pending timestamp counts, and it clears the
        // timestamp, so only the first such zoom-in is judged. E.g. stamped at t, a zoom-in at
        // t+2000 ms sets pendingRestore if allowed; one at t+4000 ms does not.
        if (isFixedScale() && !(newScale <= currentScale)) {
            if (zoomTimestamp != NO_TIMESTAMP) {
                if (System.currentTimeMillis() - zoomTimestamp <= ZOOM_TIMEOUT)
                {
                    if (scaleResolver.canRestoreZoom())
                    {
                        pendingRestore = true;
                    }
                }
                zoomTimestamp = NO_TIMESTAMP;
            }
        }
    }

    public final ZoomScaleResolver getScaleResolver()
    {
        return scaleResolver;
    }

    /**
     * Stage id of the most recently applied scale arguments.
     */
    private int stageId = 0;

    /**
     * Time stamp of last timed zoom, used for zoom enforcement.
     */
    long zoomTimestamp = NO_TIMESTAMP;

    /**
     * Set by onScaleChanged, cleared by onAnimationEnd and each frame update.
     */
    private boolean pendingRestore;

    /**
     * Set after a zoom-in report in onAnimationEnd; cleared on each frame update.
     */
    boolean scaleLogged = false;

    /**
     * Written by HitTestRetryTask, read by validateZoomRange and onAnimationEnd.
     */
    WebViewCore.WebKitHitTest hitTest = null;
    /**
     * Attempt counter used and reset by HitTestRetryTask.
     */
    int retryCount = 0;
    final ZoomScaleResolver scaleResolver;

    final WebView webView2;
}
