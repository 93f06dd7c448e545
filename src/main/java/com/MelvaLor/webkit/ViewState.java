/*
 * Bundles scroll, zoom, view size, visible region and hit regions with ready, pending and paused
 * flags. The constructor gives the region and both offsets fresh empty objects, so they start
 * non-null. Scale args, zoom info, anchor and hit regions stay null until assigned, and ready is
 * left at its default false.
 */
package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.Region;

final class ViewState
{
    boolean ready;
    int scrollMode;
    Region visibleRegion;
    Point scrollOffset;
    Point viewOffset;
    float scale;
    int viewWidth;
    int viewHeight;
    ZoomScaleResolver.CoreScaleArgs scaleArgs;
    boolean zoomed;
    ZoomState2 zoomInfo;
    Point anchor;
    HitRegions hitRegions;
    boolean pending;
    boolean paused;

    public ViewState()
    {
        scrollMode = 0;
        visibleRegion = new Region();
        scrollOffset = new Point();
        viewOffset = new Point();
        scale = 0.0F;
        viewWidth = 0;
        viewHeight = 0;
        scaleArgs = null;
        zoomed = false;
        zoomInfo = null;
        anchor = null;
        hitRegions = null;
        pending = false;
        paused = false;
    }
}
