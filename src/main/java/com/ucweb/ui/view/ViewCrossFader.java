package com.ucweb.ui.view;

import android.view.View;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;

/**
 * Fades one view out and another in, and detaches the faded-out view once its animation reports.
 */
public final class ViewCrossFader extends ViewTransition {
    View animatingView;
    private TransitionSet fadeInAnimation;
    private TransitionSet fadeOutAnimation;

    @Override
    public final void crossFade(View fadeOutView, View fadeInView) {
        // Both animations are built together on first use, so checking one covers both, here and
        // in stop().
        if (this.fadeInAnimation == null) {
            this.fadeInAnimation = TransitionSet.createWithMode(12, new Object[0]).setTarget(Float.valueOf(0.0f)).setTagValue(Float.valueOf(1.0f)).setRepeatLimit(300).setSpeedFactor(2).setInterpolator2(InterpolatorFactory.powerOut(1.5f));
            this.fadeOutAnimation = TransitionSet.createWithMode(12, new Object[0]).setTarget(Float.valueOf(1.0f)).setTagValue(Float.valueOf(0.0f)).setRepeatLimit(250).setInterpolator2(InterpolatorFactory.powerOut(1.5f)).setSpeedFactor(1).setEventListener(new CrossFadeEndListener(this));
        }
        FluxViewAnimator.getOrCreate(fadeOutView).setMode(2).clearPropagation();
        FluxViewAnimator.getOrCreate(fadeInView).setMode(2).clearPropagation();
        // Running animations are stopped before rebinding, so a previous cross-fade no longer
        // drives its views.
        this.fadeOutAnimation.stopAll();
        this.fadeInAnimation.stopAll();
        this.fadeOutAnimation.setValues(fadeOutView).isDirty();
        this.fadeInAnimation.setValues(fadeInView).isDirty();
        // Remembered for CrossFadeEndListener, which is attached to the fade-out animation and
        // detaches this view.
        this.animatingView = fadeOutView;
    }

    @Override
    public final void stop() {
        if (this.fadeInAnimation != null) {
            this.fadeOutAnimation.stopAll();
            this.fadeInAnimation.stopAll();
        }
    }
}
