/*
 * Cross-fades two views using a pair of transition sets that are built on first use and then
 * reused. Each call stops both sets, points them at the outgoing and incoming views, and marks
 * them dirty. It also records the outgoing view, which CrossFadeEndListener detaches from its
 * parent when the fade-out changes state.
 */
package com.ucweb.ui.view;

import android.view.View;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;

public final class ViewCrossFader extends ViewTransition {
    View animatingView;
    private TransitionSet fadeInAnimation;
    private TransitionSet fadeOutAnimation;

    @Override
    public final void crossFade(View fadeOutView, View fadeInView) {
        if (this.fadeInAnimation == null) {
            this.fadeInAnimation = TransitionSet.createWithMode(12, new Object[0]).setTarget(Float.valueOf(0.0f)).setTagValue(Float.valueOf(1.0f)).withRepeatLimit(300).withSpeedFactor(2).withInterpolator(InterpolatorFactory.powerOut(1.5f));
            // Only the fade-out set carries the end listener, so the outgoing view is removed on
            // the fade-out, not the fade-in.
            this.fadeOutAnimation = TransitionSet.createWithMode(12, new Object[0]).setTarget(Float.valueOf(1.0f)).setTagValue(Float.valueOf(0.0f)).withRepeatLimit(250).withInterpolator(InterpolatorFactory.powerOut(1.5f)).withSpeedFactor(1).withListener(new CrossFadeEndListener(this));
        }
        FluxViewAnimator.getOrCreate(fadeOutView).setMode(2).clearPropagation();
        FluxViewAnimator.getOrCreate(fadeInView).setMode(2).clearPropagation();
        // Both sets are stopped before they take the new views, including when a previous fade is
        // still running.
        this.fadeOutAnimation.withStopAll();
        this.fadeInAnimation.withStopAll();
        this.fadeOutAnimation.setValues(fadeOutView).withDirty();
        this.fadeInAnimation.setValues(fadeInView).withDirty();
        // Recorded last. A second call before the listener fires replaces the earlier outgoing
        // view, which is then not detached by the listener.
        this.animatingView = fadeOutView;
    }

    @Override
    public final void stop() {
        // Before the first crossFade no sets exist, so stop does nothing.
        if (this.fadeInAnimation != null) {
            this.fadeOutAnimation.withStopAll();
            this.fadeInAnimation.withStopAll();
        }
    }
}
