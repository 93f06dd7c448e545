/*
 * Keeps a pending edit rectangle visible inside the window's visible display frame by zooming and
 * scrolling the WebViewEx. Callers feed it the rectangle, a keyboard offset and scroll changes.
 * revealEditCaret turns these into a ScrollPlan, applies any zoom and scroll, and reports the
 * target through dispatchTouchAction. While active is false, a saved scroll and pending offset are
 * held until applyPendingScroll restores and clears them. An anchorPoint of (-1,-1) means no
 * anchor.
 */
package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.Rect;

import com.MelvaLor.webkit.utils.DeviceMemory;

public final class ScrollAdjuster {
    private WebViewEx webView = null;
    /**
     * Filled by getWindowVisibleDisplayFrame; the copy in lastVisibleRect lets updateVisibleFrame
     * detect a change.
     */
    private Rect visibleRect = new Rect();     // current visible rect
    private Rect lastVisibleRect = new Rect(); // previous visible rect
    /**
     * While true, the visible bottom is forced to the root view height and the keyboard offset
     * reads 0.
     */
    boolean active = true;
    private int unset = -1;
    /**
     * A value of -1 means no scroll is saved.
     */
    int savedScrollX = unset;
    int savedScrollY = unset;
    private int pendingOffset = 0;

    private Rect pendingRect = null;

    /**
     * Entry point WeakHandler uses for message 257.
     */
    static void access$400(ScrollAdjuster adjuster) {
        adjuster.applyAdjustment(true);
    }

    public ScrollAdjuster(WebViewEx view) {
        this.webView = view;
    }

    private final WeakHandler handler = new WeakHandler(this);

    private void cancelPending() {
        if (handler.hasMessages(257))
            handler.removeMessages(257);
    }

    private boolean suppressed = false;

    /**
     * Restarts the 500 ms timer, so repeated calls collapse into one later applyAdjustment(true).
     */
    public final void scheduleUpdate() {
        cancelPending();
        handler.sendEmptyMessageDelayed(257, 500L);
    }

    /**
     * Only a scrollY within [0, screen height] while inactive rechecks the frame. For example,
     * root 1920 with visible bottom 1100 covers 820 px, which exceeds 100. With an active
     * highlight, the scroll is saved and the caret revealed afresh; otherwise the pending scroll
     * is restored. active ends true only when at most 100 px are covered.
     */
    public final void onScrollChanged(int scrollY) {
        if (scrollY <= DeviceMemory.getScreenHeight() && scrollY >= 0 && !active) {
            if (updateVisibleFrame()) {
                boolean scrollLocked = getCoveredHeight() > 100;
                boolean canRestore = !scrollLocked;
                if (scrollLocked && webView.getHighlightRectState() != null && webView.getHighlightRectState().isActive()) {
                    savedScrollY = webView.getScrollY();
                    savedScrollX = webView.getScrollX();
                    anchorPoint.set(unset, unset);
                    revealEditCaret(1);
                } else {
                    applyPendingScroll();
                }
                active = canRestore;
            }
        } else if (active) {
            visibleRect.bottom = getRootHeight();
        }
    }

    /**
     * The saved scroll returns only while adjustment is skipped, both coordinates are saved, and
     * the document bottom lies above the viewport's bottom edge. The saved values reach
     * dispatchTouchAction before they are cleared, so that order must hold.
     */
    private void applyPendingScroll() {
        if (!active) {
            boolean shouldScroll = false;
            if (shouldSkipAdjust()) {
                int podY = webView.getScrollY();
                int podX = webView.getViewportHeight();
                double needScrollMaxY = webView.docToViewY(webView.getDocumentHeight());
                shouldScroll = needScrollMaxY < podX + podY;
                shouldScroll &= savedScrollX != -1 && savedScrollY != -1;
            }
            if (shouldScroll) {
                webView.scrollTo(savedScrollX, savedScrollY);
            }
            anchorPoint.set(unset, unset);
            active = true;
            cancelPending();
            pendingOffset = 0;
            visibleRect.bottom = getRootHeight();
            webView.dispatchTouchAction(webView.viewToDocX(savedScrollX), webView.viewToDocY(savedScrollY), 0, getRootHeight());
            savedScrollX = -1;
            savedScrollY = -1;
        }
    }

    public final void setActive(boolean newActive) {
        // This runs before active changes, because applyPendingScroll acts only while active is
        // still false.
        if (newActive)
            applyPendingScroll();
        active = newActive;
    }

    /**
     * While active the bottom equals the root height, so getCoveredHeight returns 0.
     */
    private int getVisibleBottom() {
        if (visibleRect == null || visibleRect.isEmpty())
            updateVisibleFrame();
        if (active)
            visibleRect.bottom = getRootHeight();
        return visibleRect.bottom;
    }

    private int getRootHeight() {
        return webView.getRootView().getHeight();
    }

    public final int getCoveredHeight() {
        return getRootHeight() - getVisibleBottom() - getKeyboardOffset();
    }

    public final void setSuppressed(boolean suppress) {
        suppressed = suppress;
    }

    public final boolean isSuppressed() {
        return suppressed;
    }

    Point anchorPoint = new Point(unset, unset);

    /**
     * After the rect is stored, an anchor outside the frame, with the toolbar ignored, triggers a
     * reveal with focus state 5.
     */
    final void onRectRequested(Rect rect) {
        if (rect != null) {
            setPendingRect(rect);
            if (!isPointInside(anchorPoint.x, anchorPoint.y, false))
                revealEditCaret(5);
        }
    }

    public final int getKeyboardOffset() {
        return active ? 0 : pendingOffset;
    }

    /**
     * A set anchor follows the rect's bottom-left in view coordinates; an unset anchor stays unset
     * so that revealEditCaret places it at the planned scale.
     */
    public final void setPendingRect(Rect rect) {
        pendingRect = rect;
        if (!anchorPoint.equals(unset, unset)) {
            anchorPoint.x = webView.docToViewX(rect.left);
            anchorPoint.y = webView.docToViewY(rect.bottom);
        }
    }

    /**
     * Returns whether it zoomed. No plan is made, and false is returned, without a visible rect,
     * with a zero scale or an empty pending rect, or when the anchor is already inside the frame
     * and no zoom is needed.
     */
    public final boolean revealEditCaret(int focusState) {
        boolean zoomChanged = false;
        ScrollPlan scrollPlan = new ScrollPlan(this);
        if (webView != null && visibleRect != null) {
            Rect visible = webView.getVisibleRect();
            float currentScale = webView.zoomManager.getCurrentScale();
            if (visible == null || currentScale == 0.0F)
                scrollPlan = null;
            else {
                Rect target = null;

                WebViewCore.WebKitHitTest hitTest = webView.getHitTest();
                // The target grows to each enclosing rect that contains the current target, is
                // within 10 px of the visible height, and differs in width by under a quarter of
                // the visible width.
                if (visible != null && hitTest != null) {
                    Rect rects[] = hitTest.mEnclosingParentRects;
                    int len = rects.length;
                    target = visible;
                    for (int i = 0; i < len; i++) {
                        Rect rt = rects[i];
                        if (rt.contains(target) && Math.abs(rt.height() - visible.height()) < 10
                            && Math.abs(rt.width() - visible.width()) < visible.width() * 1 / 4) {
                            target = rt;
                        }
                    }
                }
                if (target == null) {
                    target = visible;
                }

                if (pendingRect == null || pendingRect.isEmpty())
                    scrollPlan = null;
                else {
                    scrollPlan.target.set(pendingRect.left, pendingRect.bottom);
                    if (!shouldSkipAdjust() && anchorPoint.equals(unset, unset)) {
                        // Aims for a rect 18 density units tall. With density 2 and height 12, the
                        // new scale is 1.5 × 2 = 3.0; from scale 1.0 the ratio 3.0 exceeds 1.05
                        // and the change 2.0 exceeds 0.2, so a zoom is planned.
                        float scale = webView.getContext().getResources().getDisplayMetrics().density;
                        float fixed = 18.0F / pendingRect.height();
                        float newScale = fixed * scale;
                        float zoomRatio = fixed * scale / currentScale;
                        if (zoomRatio > 1.05F && Math.abs(newScale - currentScale) > 0.2)
                            scrollPlan.zoomNeeded = true;
                        else
                            newScale = currentScale;
                        scrollPlan.scale = newScale;
                    } else
                        scrollPlan.scale = currentScale;
                    Rect rect2 = pendingRect;
                    if (anchorPoint.equals(unset, unset)) {
                        anchorPoint.x = Math.round((float) rect2.left * scrollPlan.scale);
                        anchorPoint.y = Math.round((float) rect2.bottom * scrollPlan.scale) + webView.getTitleBarHeight();
                    }
                    if (scrollPlan.zoomNeeded || !isPointInside(anchorPoint.x, anchorPoint.y, true)) {
                        scrollPlan.scrollNeeded = true;
                        int realVisibleWidth = (int) ((float) webView.getViewportWidth() / scrollPlan.scale);
                        int realVisibleHeight = (int) ((float) visibleRect.bottom / scrollPlan.scale);
                        webView.getViewportHeight();
                        int level;
                        // A fitting target gets 30% of the visible width to its left, or all the
                        // slack near the document's right edge. With width 400, left 100, target
                        // width 200 and no padding, the level is 120 and the slack 200. Since 380
                        // is within a 1000-wide document, x = 100 − 120 = −20, which is clamped to
                        // 0.
                        if (target.width() <= realVisibleWidth) {
                            level = (int) ((float) realVisibleWidth * 0.3F);
                            int dist = realVisibleWidth - target.width() - webView.padRight;
                            int offset;
                            if (target.left + realVisibleWidth - level > webView.getDocumentWidth())
                                offset = dist;
                            else
                                offset = level;
                            level = target.left - Math.min(offset, dist);
                        } else {
                            level = Math.max(target.left, pendingRect.left + pendingRect.width() + 10 - realVisibleWidth) - webView.padLeft;
                        }
                        int levelY;
                        // A target that fits vertically is centred; a taller target shows the
                        // rect's bottom plus 10.
                        if (target.height() <= realVisibleHeight) {
                            levelY = target.top - (realVisibleHeight - target.height()) / 2;
                        } else {
                            levelY = Math.max(target.top, pendingRect.top + pendingRect.height() + 10 - realVisibleHeight);
                        }
                        scrollPlan.target.set(Math.min(Math.max(0, level), webView.getDocumentWidth()), Math.min(Math.max(0, levelY), webView.getDocumentHeight() - target.height()));
                    } else {
                        scrollPlan = null;
                    }
                }
            }
        } else
            scrollPlan = null;
        if (scrollPlan == null)
            return zoomChanged;

        if (scrollPlan.zoomNeeded) {
            // A skipped adjustment drops the zoom and returns false before anything moves.
            if (shouldSkipAdjust())
                return false;
            if (!UCMobileWebKit.isInitialized()) {
                UCMobileWebKit.getInstance().getCore().attachView(webView);
            }
            float pivotX = (webView.zoomAnchorRect.left * scrollPlan.scale - scrollPlan.target.x * webView.zoomManager.getCurrentScale()) / (scrollPlan.scale - webView.zoomManager.getCurrentScale());
            float pivotY = (webView.zoomAnchorRect.top * scrollPlan.scale - scrollPlan.target.y * webView.zoomManager.getCurrentScale()) / (scrollPlan.scale - webView.zoomManager.getCurrentScale());
            webView.zoomManager.setPivot(pivotX, pivotY);
            webView.zoomManager.setScaleNoSync(scrollPlan.scale);
        }
        webView.prepareScroll();

        int scrollX = webView.docToViewX(scrollPlan.target.x);
        int scrollY = webView.docToViewY(scrollPlan.target.y);
        // Focus state 2 keeps the horizontal scroll unchanged.
        if (focusState == 2) {
            scrollX = webView.getScrollX();
        }
        // Suppression skips the scroll but the dispatch below still happens.
        if (scrollPlan.scrollNeeded && !suppressed) {
            anchorPoint.set(scrollX, scrollY);
            webView.scrollToPosition(scrollX, scrollY, false, 0);
        }
        webView.dispatchTouchAction(scrollPlan.target.x, scrollPlan.target.y, focusState, getVisibleBottom() - getKeyboardOffset());

        return scrollPlan.zoomNeeded;
    }

    /**
     * Adjustment is skipped while scrolling or zooming, when suppressed, when the scroll mode is
     * not 1, or when the viewport is not fixed.
     */
    private boolean shouldSkipAdjust() {
        return webView.isScrolling || webView.isZooming() || suppressed || webView.getScrollMode() != 1 || !webView.isFixedViewport();
    }

    private void applyAdjustment(boolean withInvalidation) {
        if (!isPointInside(anchorPoint.x, anchorPoint.y, true))
            revealEditCaret(withInvalidation ? 3 : 2);
    }

    /**
     * The point is shifted into window coordinates. A point inside the input-enhance band at the
     * top counts as outside unless suppressed. includingToolbar also requires room for that band
     * below the point: with a 48 px band and a visible bottom of 1100, y 1080 becomes 1128 and
     * fails.
     */
    private boolean isPointInside(int x, int y, boolean includingToolbar) {
        boolean result;
        if (!anchorPoint.equals(unset, unset) && visibleRect != null) {
            x = x - webView.getScrollX();
            y = y - webView.getScrollY() + visibleRect.top;
            boolean enhance = y < webView.getInputEnhanceHeight() && !suppressed;
            if (includingToolbar)
                y += webView.getInputEnhanceHeight();
            Rect rect = visibleRect;
            result = rect.contains(x, y) && !enhance;
        } else
            result = false;
        return result;
    }

    /**
     * Only a changed, nonzero offset acts. If the frame did not update, its bottom shrinks by the
     * offset, and an anchor outside the frame moves up by the offset. A reveal with focus state 2
     * follows. Setting 0 only stores it.
     */
    public final void setKeyboardOffset(int offset) {
        if (pendingOffset != offset) {
            pendingOffset = offset;
            if (offset != 0) {
                if (!updateVisibleFrame())
                    visibleRect.bottom = visibleRect.bottom - offset;
                if (!isPointInside(anchorPoint.x, anchorPoint.y, true))
                    anchorPoint.y -= offset;
                applyAdjustment(false);
            }
        }
    }

    private boolean updateVisibleFrame() {
        if (visibleRect == null)
            visibleRect = new Rect();
        lastVisibleRect.set(visibleRect);
        if (webView != null)
            webView.getWindowVisibleDisplayFrame(visibleRect);
        return !visibleRect.equals(lastVisibleRect);
    }
}
