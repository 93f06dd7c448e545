/*
 * Drives the swipe state machine held in SwipeNavigationPlugin from scroll gesture callbacks.
 * query is the only method that leaves state 0. It checks whether the gesture starts within
 * edgeThreshold of the left or right edge and moves in the matching direction, prepares the slide,
 * and picks state 1, 2, 5 or 6. end maps the drag distance onto the animator fraction. start then
 * either completes the transition (state 3 or 7) or reverses it (state 4 or 8).
 */
package com.ucweb.plugin.swipe;

import android.widget.FrameLayout;

import com.ucweb.model.TabManager;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.ScrollGestureDetector;

final class SwipeGestureListener extends GestureListener {
    final SwipeNavigationPlugin owner;

    SwipeGestureListener(SwipeNavigationPlugin owner) {
        this.owner = owner;
    }

    @Override
    public final void start(Object object) {
        ScrollGestureDetector detector = (ScrollGestureDetector) object;
        switch (this.owner.state) {
            case 1:
                float delta = detector.getDelta();
                float dist = detector.getTotalDelta();
                // Completes only when the total drag is at least 100 px in the positive direction
                // and the last step did not move back by more than 1 px. For example, total 150
                // with delta -0.5 completes, while total 150 with delta -3, or total 80, reverses.
                if (!(dist < 0.0f) && !(Math.abs(dist) < 100.0f) && (!(delta < 0.0f) || !(Math.abs(delta) > 1.0f))) {
                    this.owner.slideAnimator.withSpeedFactor(1);
                    this.owner.animator.startTransition();
                    this.owner.setState(3);
                    return;
                }
                this.owner.animator.withAutoReverse(true).startTransition();
                this.owner.setState(4);
                return;
            // State 2 is the nudge with nothing to navigate to, so it always springs back.
            case 2:
                this.owner.animator.withAutoReverse(true).startTransition();
                this.owner.setState(4);
                return;
            case 5:
                delta = detector.getDelta();
                dist = detector.getTotalDelta();
                // Mirror of case 1 for a drag toward negative x: the total must be at most -100
                // and the last step not more than 1 px positive.
                if (!(dist > 0.0f) && !(Math.abs(dist) < 100.0f) && (!(delta > 0.0f) || !(Math.abs(delta) > 1.0f))) {
                    this.owner.animator.startTransition();
                    this.owner.setState(7);
                    return;
                }
                this.owner.animator.withAutoReverse(true).startTransition();
                this.owner.setState(8);
                return;
            case 6:
                this.owner.animator.withAutoReverse(true).startTransition();
                this.owner.setState(8);
                return;
            default:
                return;
        }
    }

    @Override
    public final void end(Object object) {
        ScrollGestureDetector detector = (ScrollGestureDetector) object;
        switch (this.owner.state) {
            case 1:
            case 2:
            case 5:
            case 6:
                // Progress is the dragged share of the page width: a 270 px drag on a 1080 px view
                // gives 0.25.
                this.owner.animator.withFraction(Math.abs(detector.getTotalDelta()) / ((float) this.owner.currentView.getWidth()));
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean query(Object object) {
        boolean gestureCaptured = false;
        ScrollGestureDetector detector = (ScrollGestureDetector) object;
        switch (this.owner.state) {
            case 0:
                FrameLayout layout = this.owner.getContentLayout();
                float startX = detector.getStartX();
                float total = detector.getDelta();
                // A left-edge start with a positive delta takes the forward=true path. If nothing
                // can be navigated to and TabManager flag 8 is off, it falls back to the nudge
                // (state 2); otherwise nothing is captured.
                if (startX <= this.owner.edgeThreshold) {
                    if (total > 0.0f) {
                        if (this.owner.canNavigate(true)) {
                            this.owner.slideTo(true, false);
                            this.owner.setState(1);
                            gestureCaptured = true;
                        } else if (!TabManager.getInstance().getBool(8)) {
                            this.owner.slideTo(true, true);
                            this.owner.setState(2);
                            gestureCaptured = true;
                        }
                    }
                } else if (startX >= ((float) layout.getWidth()) - this.owner.edgeThreshold && total < 0.0f) {
                    if (this.owner.canNavigate(false)) {
                        this.owner.slideTo(false, false);
                        this.owner.setState(5);
                        gestureCaptured = true;
                    } else if (!TabManager.getInstance().getBool(8)) {
                        this.owner.slideTo(false, true);
                        this.owner.setState(6);
                        gestureCaptured = true;
                    }
                }
                break;
            default:
                break;
        }
        if (gestureCaptured) {
            // The host is notified through command 1602 only when a slide was set up.
            this.owner.sendToHost(1602, null, null);
        }
        return gestureCaptured;
    }
}
