/*
 * Runnable that reapplies a scale on its ZoomController: the current scale, or the fit scale when
 * the wide viewport setting and both fit flags are on. It does nothing once the web view has no
 * WebViewCore, and otherwise forces applyScale to update even at an unchanged scale before
 * redrawing.
 */
package com.MelvaLor.webkit;

// =====================================================================
// ScaleUpdateTask
// =====================================================================
final class ScaleUpdateTask implements Runnable {

    public ScaleUpdateTask(ZoomController controller, boolean scroll,
            boolean doWidth, boolean doHeight) {
        this.zoomController = controller;
        this.animate = scroll;
        this.useFitWidth = doWidth;
        this.useFitHeight = doHeight;
    }

    public final void run() {
        if (this.zoomController.webView.getWebViewCore() == null) {
            return;
        }

        float localScale = this.zoomController.currentScale;

        if (this.zoomController.webView.getSettings().getUseWideViewPort()
                && this.useFitHeight && this.useFitWidth) {
            localScale = this.zoomController.getFitScale();
        }
        this.zoomController.applyScale(localScale, this.animate, true);
        this.zoomController.redrawView();
    }

    final ZoomController zoomController;
    final boolean animate;
    final boolean useFitWidth;
    final boolean useFitHeight;
}
