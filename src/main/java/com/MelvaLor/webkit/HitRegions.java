/*
 * Holds rectangles, an int offset array and valid and dirty flags, starting with null arrays and
 * false flags.
 */
package com.MelvaLor.webkit;

import android.graphics.Rect;

final class HitRegions
{
    boolean valid;
    public Rect rects[];
    public int offsets[];
    boolean dirty;

    public HitRegions()
    {
        valid = false;
        rects = null;
        offsets = null;
        dirty = false;
    }
}
