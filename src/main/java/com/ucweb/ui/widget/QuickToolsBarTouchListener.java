/*
 * Passes touches to the bar's gesture detector only in states 3, 4 and 7 and returns its result.
 * In any other state the touch is reported as not consumed.
 */
package com.ucweb.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class QuickToolsBarTouchListener implements View.OnTouchListener {
    final QuickToolsBar bar;

    QuickToolsBarTouchListener(final QuickToolsBar quickToolsBar) {
        bar = quickToolsBar;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (bar.state) {
            case 3:
            case 4:
            case 7:
                return bar.gestureDetector.onTouchEvent(motionEvent);
        }
        return false;
    }
}
