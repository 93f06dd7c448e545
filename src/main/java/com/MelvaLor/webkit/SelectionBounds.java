package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Mutable holder of a selection's two corner points and its two handle rectangles, all created
 * empty.
 */
public final class SelectionBounds {

    public Point topLeft = new Point();

    public Point bottomRight = new Point();

    public Rect leftHandle = new Rect();

    public Rect rightHandle = new Rect();

    public SelectionBounds() {
        super();
    }
}
