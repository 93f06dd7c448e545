// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

/** The drag thumb shown after a fast fling; the plain engine shows none. */
class FastScroller {
    FastScroller(Context context, WebView webView) {
    }

    static boolean shouldShow(float velocity, int maximumFling, float flingFactor) {
        return false;
    }

    void onFling(float velocity) {
    }

    void onScroll(int top) {
    }

    boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    void draw(Canvas canvas) {
    }

    void updateTheme() {
    }
}
