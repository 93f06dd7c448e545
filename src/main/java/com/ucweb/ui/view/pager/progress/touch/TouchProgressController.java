/*
 * Feeds raw touch events to a scroll detector whose callback drives this progress controller;
 * ViewPager cancels child events when handleTouch returns true.
 */
package com.ucweb.ui.view.pager.progress.touch;

import android.view.MotionEvent;

import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.ScrollGestureDetector;
import com.ucweb.ui.view.pager.progress.ProgressController;

public final class TouchProgressController extends ProgressController {

    private final ScrollGestureDetector gesture = new ScrollGestureDetector();

    // 0: horizontal, 1: vertical
    int direction;

    public TouchProgressController() {
        gesture.setCancelOnMultiTouch(false);

        direction = 0;
        // direction is fixed at 0 here, so the callback is always registered under key 1 and key 2
        // gets null; direction also chooses width or height as the page size in the callback.
        switch (direction) {
            case 1:
                gesture.setListener(1, null);
                gesture.setListener(2, createCallback());
                break;
            case 0:
                gesture.setListener(1, createCallback());
                gesture.setListener(2, null);
                break;
            default:
                break;
        }
    }

    public final boolean handleTouch(final MotionEvent event) {
        return gesture.onTouchEvent(event);
    }

    private GestureListener<ScrollGestureDetector> createCallback() {
        return new TouchGestureCallback(this);
    }
}
