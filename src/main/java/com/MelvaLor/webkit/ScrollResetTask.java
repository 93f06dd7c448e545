/*
 * Posted by WebViewZoomController.onLayoutChanged after the visible size changes. Unless a zoom
 * animation is running, it moves the pivot and scroll fraction to x 0 just below the visible
 * title; it then refreshes the fit scale before relaying out, so the layout sees the new fit, and
 * notifies zoom listeners.
 */
package com.MelvaLor.webkit;

final class ScrollResetTask implements Runnable
{
    private ScrollResetTask(WebViewZoomController zoomController)
    {
        owner = zoomController;
    }

    /**
     * The byte argument is ignored.
     */
    ScrollResetTask(WebViewZoomController zoomController, byte unused)
    {
        this(zoomController);
    }

    public final void run()
    {
        // Move the pivot to the top-left of the visible area
        if (!owner.isZoomAnimating())
        {
            int fixedScrollY = owner.webView2.getVisibleTitleHeight();
            owner.pivotX = 0.0f;
            owner.pivotY = fixedScrollY;
            owner.updateScrollFraction(0, fixedScrollY);
        }
        if (!assertionsDisabled && !(owner.webView2 != null))
        {
            throw new AssertionError();
        }

        owner.scaleResolver.refreshFitScale();
        owner.webView2.updateLayout(false);
        owner.webView2.zoomNotifier.onZoomUpdate();
    }
    private static final boolean assertionsDisabled = !(WebViewZoomController.class)
            .desiredAssertionStatus();

    final WebViewZoomController owner;

}
