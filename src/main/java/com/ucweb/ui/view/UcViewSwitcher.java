/*
 * Shows one child view at a time and can animate each switch through a ViewTransition. Any running
 * transition is stopped first. showView then adds the new view and either cross-fades from the old
 * one or removes the old one at once, and records the new view as current.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.ui.flux.animation.FluxViewAnimator;

public class UcViewSwitcher extends FrameLayout {
    private View currentView;
    private ViewTransition transition;

    public UcViewSwitcher(Context context) {
        super(context);
    }

    public final UcViewSwitcher setSwitchListener(ViewTransition newTransition) {
        if (transition != newTransition) {
            if (transition != null) {
                transition.stop();
            }
            transition = newTransition;
        }
        return this;
    }

    public final void showView(View nextView) {
        if (nextView != currentView) {
            if (transition != null) {
                // Stopping here keeps an earlier cross-fade from still running while the next view
                // is added.
                transition.stop();
            }

            addView(nextView);
            if (currentView != null) {
                if (transition != null) {
                    // With a transition set, the old view goes to crossFade and is not detached
                    // here; only the branch without a transition removes it at once.
                    transition.crossFade(currentView, nextView);
                } else {
                    FluxViewAnimator.removeFromParent(currentView);
                }
            }
            currentView = nextView;
        }
    }

    public final View getCurrentView() {
        return currentView;
    }

    public final void reset() {
        if (transition != null) {
            transition.stop();
        }
        // currentView is cleared so the next showView treats its view as new, even if it is the
        // same view shown before.
        FluxViewAnimator.resetView(this);
        currentView = null;
    }
}
