// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit.utils;

import android.graphics.Canvas;
import com.MelvaLor.webkit.WebView;

/** Engine debug switches, off by default. */
public final class DebugTools {
    public static boolean flingLogEnabled = false;
    public static boolean threadLogEnabled = false;

    public static void drawDebugInfo(long time, WebView view, Canvas canvas, int width, int height, int scrollX, int scrollY) {
    }
}
