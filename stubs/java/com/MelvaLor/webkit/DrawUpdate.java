// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.Region;

/** What changed in one frame the core has drawn. */
class DrawUpdate {
    boolean fullInvalidate;
    Region invalRegion = new Region();
    Point highlightPoint;
    int highlightState;
}
