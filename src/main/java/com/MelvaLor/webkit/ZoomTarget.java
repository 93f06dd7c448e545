/*
 * Zoom limit callbacks, both implemented by WebViewZoomController.
 */
package com.MelvaLor.webkit;

abstract interface ZoomTarget
{
    public abstract void setScaleLimits(float minZoomScale,
            float maxZoomScale);

    public abstract void updateZoomLimits(float scale);
}
