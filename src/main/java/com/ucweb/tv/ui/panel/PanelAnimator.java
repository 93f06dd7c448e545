/*
 * Drives a panel's slide with one TransitionSet, built lazily and bound to the anchor view. show
 * and hide reconfigure that same set with different auto-start, listener and speed factor. Unless
 * its iteration equals 2, each then stops it and sets a new repeat limit and the dirty flag. Only
 * hide attaches the listener that reports dismissal.
 */
package com.ucweb.tv.ui.panel;

import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;

public final class PanelAnimator extends PanelController {

    private TransitionSet animation;

    private TransitionListener hideListener = new PanelHideListener(this);  

    @Override
    public final void show() {
        ensureAnimation();
        
        // In show, null takes the place of hideListener, so the show path does not give the
        // animation the dismissal listener.
        animation
                .withAutoStart(false)
                .withListener(null)
                .withSpeedFactor(2);

        if (animation.getIteration() != 2) {
            animation.withStopAll();
            animation.withRepeatLimit(200).withDirty();
        }
    }

    @Override
    public final void hide() {
        ensureAnimation();
        animation
                .withAutoStart(true)
                .withListener(hideListener)
                .withSpeedFactor(3);
        if (animation.getIteration() != 2) {
            animation.withStopAll();
            animation.withRepeatLimit(150).withDirty();
        }

    }

    @Override
    public final void cancel() {
        // Does nothing until the first show or hide has built the animation.
        if (animation != null)
            animation.withStopAll();
    }

    @Override
    public final void refresh() {
        if (animation != null) {
            animation.withStopAll();
            animation.setValues(anchorView);
        }
    }

    private void ensureAnimation() {
        if (animation == null) {
            // Built on the first show or hide, so anchorView and its layout params must be set by
            // then. The anchor width is read once here as the target, so later width changes do
            // not move it.
            animation = TransitionSet.createWithMode(1).setValues(anchorView).withInterpolator(InterpolatorFactory.powerOut(1.5f)).setTarget(getAnchorWidth()).setTagValue(0);
        }
    }

}
