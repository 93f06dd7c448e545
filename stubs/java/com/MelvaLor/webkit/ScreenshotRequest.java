// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.graphics.Rect;

/** A request to the core to draw part of the page into a bitmap. */
class ScreenshotRequest {
    int id;
    boolean async;
    boolean solid;
    Rect srcRect;
    Rect dstRect;
    Bitmap bitmap;
    int viewWidth;
    int viewHeight;
}
