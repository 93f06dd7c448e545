/*
 * Derives a layout scale from the resolver's core scale arguments each time a pending scale is
 * set, and clamps it to a range built from ZoomScaleResolver.sBaseScale and the resolver's zoom
 * limits.
 */
package com.MelvaLor.webkit;

final class ScaleStateTracker {

    private static final boolean assertionsOff = !ZoomScaleResolver.class
            .desiredAssertionStatus();

    /**
     * Tracks the pending scale and the resulting layout scale.
     */
    ScaleStateTracker(ZoomScaleResolver resolver) {
        this.resolver = resolver;
        this.pendingScale = 0.0f;
        this.layoutScale = 0.0f;
    }

    private void updateScale(ZoomScaleResolver.CoreScaleArgs args) {
        // With assertions off, a null args fails with a NullPointerException on the next line.
        if (!assertionsOff && !(args != null)) {
            throw new AssertionError();
        }
        // Only layout style 1 picks a new source, in the order pending scale, host zoom scale,
        // font-optimized scale, taking the first above 0; other styles keep the previous
        // layoutScale.
        if (args.mActiveLayoutStyle == 1) {
            if (this.pendingScale > 0.0f) {
                this.layoutScale = this.pendingScale;
            } else if (args.mHostZoomScale > 0.0f) {
                // Use the host zoom scale
                this.layoutScale = args.mHostZoomScale;
            } else if (args.mFontOptimizedScale > 0.0f) {
                this.layoutScale = args.mFontOptimizedScale;
            }
        }

        // The range is [max(0.8*base, minZoom), min(3*base, maxZoom)]; e.g. base 1.5 with limits
        // 1.0 and 4.0 gives [1.2, 4.0], and a layoutScale of 0 after reset is lifted to 1.2.
        float minimumScale = Math.max(
                0.8f * ZoomScaleResolver.sBaseScale, this.resolver.minZoom);
        float maximumScale = Math.min(3.0f * ZoomScaleResolver.sBaseScale,
                this.resolver.maxZoom);
        // Keep the layout scale within range.
        if (this.layoutScale > maximumScale) {
            this.layoutScale = maximumScale;
        } else if (this.layoutScale < minimumScale) {
            this.layoutScale = minimumScale;
        }
    }

    final void setPendingScale(float newScale) {
        this.pendingScale = newScale;
        updateScale(this.resolver.coreScaleArgs);
    }

    final void reset() {
        pendingScale = 0.0f;
        layoutScale = 0.0f;
    }

    float pendingScale;
    float layoutScale;

    final ZoomScaleResolver resolver;
}
