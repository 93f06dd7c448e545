/*
 * Result filled by ScrollAdjuster.revealEditCaret: the planned scale, a document target point, and
 * whether to zoom and whether to scroll.
 */
package com.MelvaLor.webkit;

import android.graphics.Point;

final class ScrollPlan {
    final ScrollAdjuster owner;
    public float scale;
    Point target;
    boolean zoomNeeded;
    boolean scrollNeeded;

    ScrollPlan(ScrollAdjuster scrollAdjuster) {
        owner = scrollAdjuster;
        scale = 0.0F;
        target = new Point();
        zoomNeeded = false;
        scrollNeeded = false;
    }
}
