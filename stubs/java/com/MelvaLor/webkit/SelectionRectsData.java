// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.graphics.Rect;

/** The rects of the current selection, per layer. */
class SelectionRectsData {
    Rect[] rects;
    int[] layerIds;
    boolean fromDrag;
    boolean autoHide;
}
