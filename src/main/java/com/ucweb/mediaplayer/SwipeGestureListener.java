package com.ucweb.mediaplayer;

import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.ScrollGestureDetector;
import com.ucweb.ui.util.MainHandler;

/**
 * Handles swipes by where they began. The right half drives progress and state 4, and the left
 * half drives brightness and state 3. start reports 896 or 897 by side and schedules the hide
 * after 500 ms, and query cancels that hide.
 */
final class SwipeGestureListener extends GestureListener {
    final UcMediaPlayerGestureView owner;

    SwipeGestureListener(UcMediaPlayerGestureView view) {
        this.owner = view;
    }

    @Override
    public final void start(Object d) {
        // A start exactly at the midpoint counts as the left side, so on a view 1000 wide x=500 is
        // left and x=501 is right.
        if (((ScrollGestureDetector) d).getStartX() > this.owner.getWidth() / 2) {
            this.owner.observer.handleMessage(896, null, null);
        } else {
            this.owner.observer.handleMessage(897, null, null);
        }
        this.owner.setState(0);
        this.owner.postDelayed(this.owner.hideTask, 500);
    }

    @Override
    public final void end(Object input) {
        ScrollGestureDetector detector = (ScrollGestureDetector) input;
        if (detector.getStartX() > this.owner.getWidth() / 2) {
            this.owner.adjustProgress(detector.getTotalDelta());
        } else {
            UcMediaPlayerGestureView.adjustBrightness(this.owner, detector.getTotalDelta());
        }
    }

    @Override
    public final boolean query(Object data) {
        ScrollGestureDetector detector = (ScrollGestureDetector) data;
        MainHandler.cancel(this.owner.hideTask);
        if (detector.getStartX() > this.owner.getWidth() / 2) {
            this.owner.setState(4);
        } else {
            this.owner.setState(3);
        }
        return true;
    }
}
