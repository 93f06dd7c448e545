// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/**
 * Works out the page's scales for the zoom controller from the scale arguments the core hands
 * over with each stage (page load) and frame: the fit scale (view width over layout width), the
 * page's default scale, the scale to restore and the scale a double tap zooms to. It keeps the
 * user's last zoom action (1 zoomed in, 2 back to fit) for the stats and the layout. The plain
 * engine lays out no page, so without arguments the scales fall back to the base scale.
 */
final class ZoomScaleResolver {
    /** The scale at which one document pixel fills one view pixel. */
    static float sBaseScale = 1.0F;

    /** The scale arguments the core sends with a stage and with frames. */
    static final class CoreScaleArgs {
        static final int ZOOM_OVERVIEW_UNDEFINED = -1;
        static final int ZOOM_OVERVIEW_ON = 1;
        /** Host zoom scale that means "none stored". */
        static final float HOST_ZOOM_SCALE_CLEARED = -1.0F;

        int mStageId;
        int mRestoredZoomOverviewStatus = ZOOM_OVERVIEW_UNDEFINED;
        int mActiveLayoutStyle;
        int mLayoutWidth;
        float mDefaultScale;
        float mMinScale;
        float mMaxScale;
        float mRestoreScale;
        float mHostZoomScale = HOST_ZOOM_SCALE_CLEARED;
        float mFontOptimizedScale;
        boolean mScrollLocked;
    }

    private final ZoomTarget target;
    private final WebView webView;
    private final ScaleStateTracker stateTracker;
    private final ScaleAvailability availability;
    CoreScaleArgs coreScaleArgs;
    float minZoom;
    float maxZoom;
    private float fitScale;
    private boolean scrollUpdateNeeded;
    private int lastAction;
    private float lastZoomScale;

    ZoomScaleResolver(ZoomTarget target, WebView webView) {
        this.target = target;
        this.webView = webView;
        this.stateTracker = new ScaleStateTracker(this);
        this.availability = new ScaleAvailability(this);
        this.minZoom = 0.25F * sBaseScale;
        this.maxZoom = 4.0F * sBaseScale;
    }

    /** PageForceUserScalable: WebSettings.FORCE_USER_SCALABLE_DEFAULT, _DISABLE or _ENABLE. */
    static int getForceUserScalable() {
        return WebSettings.getInstance().getIntValue("PageForceUserScalable");
    }

    /** Takes a stage's arguments: the limits go to the target, then its default scale. */
    void applyCoreScales(CoreScaleArgs args) {
        coreScaleArgs = args;
        if (args == null) {
            return;
        }
        if (args.mMinScale > 0.0F && args.mMaxScale >= args.mMinScale) {
            minZoom = args.mMinScale;
            maxZoom = args.mMaxScale;
            // A page the user may always scale keeps the default limits.
            if (availability.isEnabled() && minZoom >= maxZoom) {
                minZoom = 0.25F * sBaseScale;
                maxZoom = 4.0F * sBaseScale;
            }
            target.setScaleLimits(minZoom, maxZoom);
        }
        refreshFitScale();
        float scale = hasRestoreScale() ? args.mRestoreScale : getDefaultScale();
        if (scale > 0.0F) {
            target.updateZoomLimits(scale);
        }
    }

    /** Drops what was worked out for an earlier stage. */
    void reset() {
        fitScale = 0.0F;
        scrollUpdateNeeded = false;
        resetLocalState();
    }

    void resetLocalState() {
        lastAction = 0;
        lastZoomScale = 0.0F;
        stateTracker.reset();
    }

    void setOverviewActive(boolean active) {
    }

    /** View width over layout width; 0 while neither is known. */
    float getFitScale() {
        return fitScale;
    }

    void refreshFitScale() {
        int layoutWidth = coreScaleArgs != null ? coreScaleArgs.mLayoutWidth : 0;
        if (layoutWidth <= 0) {
            layoutWidth = webView.getContentWidth();
        }
        int viewWidth = webView.getViewWidth();
        fitScale = layoutWidth > 0 && viewWidth > 0 ? (float) viewWidth / layoutWidth : 0.0F;
    }

    /** The page's own initial scale; 0 when it gives none. */
    float getDefaultScale() {
        return coreScaleArgs != null ? coreScaleArgs.mDefaultScale : 0.0F;
    }

    /** Whether the page starts at its fit scale (no default scale of its own). */
    boolean isDefaultFit() {
        float defaultScale = getDefaultScale();
        return defaultScale <= 0.0F || !ZoomController.scalesDiffer(defaultScale, fitScale);
    }

    boolean hasRestoreScale() {
        return coreScaleArgs != null && coreScaleArgs.mRestoreScale > 0.0F;
    }

    /** A restore may be marked only for a page that has a scale to restore and may be scaled. */
    boolean canRestoreZoom() {
        return hasRestoreScale() && availability.isEnabled();
    }

    void updateFromFrame(ViewState viewState) {
        if (viewState.scaleArgs != null) {
            coreScaleArgs = viewState.scaleArgs;
        }
        refreshFitScale();
    }

    /** A changed fit scale asks the controller to put the scroll back within the content. */
    void updateFromViewport(ViewState viewState) {
        float oldFit = fitScale;
        updateFromFrame(viewState);
        if (ZoomController.scalesDiffer(oldFit, fitScale)) {
            scrollUpdateNeeded = true;
        }
    }

    /** Returns the pending scroll update once and clears it. */
    boolean needsScrollUpdate() {
        boolean needed = scrollUpdateNeeded;
        scrollUpdateNeeded = false;
        return needed;
    }

    /** The layout scale for the last zoom, kept within 0.8 to 3 times the base scale. */
    float getDoubleTapScale() {
        if (coreScaleArgs == null) {
            return Math.max(sBaseScale, fitScale);
        }
        stateTracker.setPendingScale(lastZoomScale);
        return stateTracker.layoutScale;
    }

    float getAutoLayoutScale() {
        return stateTracker.layoutScale;
    }

    /** zoomedIn: action 1 at that scale; otherwise action 2, back to fit. */
    void setZoomState(boolean zoomedIn, float scale) {
        lastAction = zoomedIn ? 1 : 2;
        if (zoomedIn) {
            lastZoomScale = scale;
        }
    }

    int getLastAction() {
        return lastAction;
    }

    /** Pages whose layout follows the view (adaptive layout) cannot be scrolled sideways. */
    boolean isScrollLocked() {
        return coreScaleArgs != null && coreScaleArgs.mScrollLocked;
    }
}
