// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit.helper;

import android.graphics.Canvas;

/** Access to a canvas's native handle and flags; the plain engine has none. */
public final class CanvasHelper {
    public static void init() {
    }

    public static int getCanvasHandle(Canvas canvas) {
        return 0;
    }

    public static int getNativeFlags(Canvas canvas) {
        return 0;
    }
}
