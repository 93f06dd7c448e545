/*
 * Double-tap smart zoom step: waits for a hit test result, then picks a block rect from the
 * enclosing parent rects and zooms toward the scale that fits that block to the view width, capped
 * at 1.3 times requestedScale. Each run either reposts itself 100 ms later, counting attempts in
 * owner.retryCount, or does the zoom and resets that counter to 0. The zoom reads and writes
 * shared state of the WebViewZoomController (hitTest, pivot, scales) and ends in zoomToScale.
 */
package com.MelvaLor.webkit;

import android.graphics.Rect;

// =====================================================================
// HitTestRetryTask
// =====================================================================
final class HitTestRetryTask implements Runnable
{

        private HitTestRetryTask(WebViewZoomController zoomController)
        {
            owner = zoomController;
            hitTestResult = null;
        }

        /**
         * The byte argument is ignored; this package-visible constructor only delegates to the
         * private one.
         */
        HitTestRetryTask(WebViewZoomController zoomController, byte unused)
        {
            this(zoomController);
        }

        public final void run()
        {
            hitTestResult = owner.webView2.getHitTestResult();
            // With retryCount starting at 0, runs seeing 0, 1, 2 and 3 repost and raise it to 4,
            // so the fifth run proceeds even with a null result, about 400 ms after the first.
            if (hitTestResult != null || owner.retryCount > 3)
            {
                // A result has been found or retries are used up
                owner.retryCount = 0;
                owner.hitTest = owner.webView2.getWebKitHitTest();
                Rect bestRect = new Rect();
                if (owner.hitTest != null)
                {
                    int processNum = owner.hitTest.mEnclosingParentRects.length;
                    boolean found = false;
                    // Takes the first non-empty rect, from index 0 upward, whose fit-to-width
                    // scale (view width over rect width) is at most 1.3 times requestedScale; e.g.
                    // view 480, requestedScale 1.0: width 300 gives 1.6 and is skipped, width 400
                    // gives 1.2 and is chosen.
                    for (int i = 0; i < processNum && !found; i++)
                    {
                        bestRect = owner.hitTest.mEnclosingParentRects[i];
                        int scale = owner.webView2.getViewWidth();
                        found = !(bestRect.isEmpty() || (scale
                                / (float) bestRect.width() > 1.3f
                                * owner.requestedScale));
                        if (found)
                        {
                            // Widen the chosen rect a little on both sides.
                            bestRect.left = Math.max(
                                    0,
                                    bestRect.left
                                            - 16);
                            // bestRect is the array element itself, so the 16-unit widening is
                            // written into the hit test's own Rect, clamped to 0 and the content
                            // width.
                            bestRect.right = Math.min(
                                    owner.webView2.getContentWidth(),
                                    bestRect.right
                                            + 16);
                        }
                    }
                    if (!found)
                    {
                        bestRect = new Rect();
                    }
                    Rect lastEnclosingParentRect = new Rect();
                    if (processNum > 0)
                    {
                        lastEnclosingParentRect = owner.hitTest.mEnclosingParentRects[0];
                    }

                    // A rect over 2.5 times as wide as rect 0 that also covers the whole visible
                    // content width (view width times invCurrentScale) is replaced by rect 0; an
                    // empty bestRect has width 0 and never qualifies.
                    if (bestRect.width() > 2.5F * lastEnclosingParentRect.width())
                    {
                        int viewWidth = Math.round(owner.webView2.getViewWidth()
                                * owner.invCurrentScale);
                        if (bestRect.width() >= viewWidth)
                        {
                            bestRect = lastEnclosingParentRect;
                        }
                    }

                    float aspectRatio = (float) bestRect.width()
                     / owner.webView2.getViewWidth();
                    float aspectRatio1 = (float)bestRect.height()
                     / owner.webView2.getViewHeight();
                    // A rect much taller than the view's proportions is cut to a band around
                    // owner.contentY; e.g. view 480x800, rect 400x1600: ratios 0.83 and 2.0, so
                    // the band reaches 333 units either side of contentY, clamped to the content.
                    if (aspectRatio1 > 1.3f * aspectRatio)
                    {
                        int targetHeight = (int)(aspectRatio * owner.webView2.getViewHeight()/2.0f);
                        bestRect.top = Math.max(0,
                                owner.contentY - targetHeight);
                        bestRect.bottom = Math.min(owner.webView2.getContentHeight(),
                                owner.contentY + targetHeight);
                    }
                }

                float nextScale = owner.requestedScale;

                if (!bestRect.isEmpty())
                {
                    // Only zoom in, and don't zoom past the width of the rect.
                    nextScale = Math.min(owner.webView2.getViewWidth()
                            / (float) bestRect.width(), nextScale
                            * 1.3F);
                    // Clamp it to our current min/max.
                    nextScale = owner.clampScale(nextScale);
                    if (!owner.scalesDiffer(nextScale, owner.currentScale))
                    {
                        nextScale = owner.requestedScale;
                    }
                }

                owner.scaleResolver.setZoomState(true, nextScale);

                // With no block rect, or no scale change per scalesDiffer, zoom without setting a
                // new pivot; otherwise a pivot is computed so the rect lands in a chosen spot.
                if (bestRect.isEmpty()
                        || !owner.scalesDiffer(nextScale, owner.currentScale))
                {
                    owner.zoomToScale(
                            nextScale,
                            !owner.webView2.getSettings().getUseFixedViewport());
                }
                else
                {
                    int viewWidth = owner.webView2.getViewWidth();
                    int viewHeight = owner.webView2.getViewHeight();

                    if (Math.round(bestRect.width() * nextScale) <= viewWidth)
                    {
                        // Place the rect in the view and derive the pivot from it
                        float x = bestRect.left * owner.currentScale
                                - owner.webView2.getScrollX();
                        float newLeft = bestRect.left * nextScale;
                        float newWidth = bestRect.width() * nextScale;
                        float totalWidth = owner.webView2.getContentWidth() * nextScale;
                        float roomX = (viewWidth - newWidth) / 2.0f;
                        // newLeft is the screen x the rect's left edge should reach: its
                        // unscrolled position when that is within half the spare width, the
                        // position that puts the content's right end at the view's right edge when
                        // the right side has less room, else centered; e.g. view 480, nextScale 2,
                        // rect left 100 width 200, content 1000: room 40, right room 1400, so
                        // newLeft 40.
                        if (!(roomX > newLeft))
                        {
                            if (roomX > totalWidth - newLeft - newWidth)
                            {
                                newLeft = viewWidth - (totalWidth - newLeft);
                            }
                            else
                            {
                                newLeft = roomX;
                            }
                        }
                        // Solves newLeft = P + (x - P) * nextScale / currentScale for the pivot P,
                        // the view point held fixed while scaling, so the rect's left edge moves
                        // from x to newLeft.
                        float newPivotX = (x * nextScale - newLeft
                                * owner.currentScale)
                                / (nextScale - owner.currentScale);

                        float y = bestRect.top * owner.currentScale
                                + owner.webView2.getTitleHeight()
                                - owner.webView2.getScrollY();
                        float newTop = bestRect.top * nextScale
                                + owner.webView2.getTitleHeight();
                        float newHeight = bestRect.height() * nextScale;
                        float totalHeight = owner.webView2.getContentHeight() * nextScale;
                        float bottomLimit = owner.webView2.getTitleHeight() + totalHeight;
                        float roomY = (viewHeight - newHeight) / 2.0f;
                        // The same placement vertically, with the title height added to content
                        // positions; roomY ends up as the target screen top of the rect.
                        if (roomY > newTop)
                        {
                            roomY = newTop;
                        }
                        else if (roomY > bottomLimit - newTop - newHeight)
                        {
                            roomY = viewHeight - (bottomLimit - newTop);
                        }
                        owner.setPivot(newPivotX, (y * nextScale - roomY
                                * owner.currentScale)
                                / (nextScale - owner.currentScale));
                        owner.zoomToScale(nextScale, false);
                    }
                    else
                    {
                        // The scaled rect is wider than the view, so the current pivot is
                        // reapplied as it is.
                        owner.setPivot(owner.pivotX, owner.pivotY);
                        owner.zoomToScale(nextScale, false);
                    }
                }
            }
            else
            {
                owner.retryCount++;
                owner.webView2.postDelayed(new HitTestRetryTask(owner), 100);
            }
        }

        final WebViewZoomController owner;

        /**
         * Only tested for null, to choose between zooming and retrying.
         */
        HitTestResult hitTestResult;
}
