/*
 * Panel that fades the bound view with one lazily built transition set. show and hide reuse it
 * with swapped target and tag values and their own repeat limits and speed factors. Only hide
 * attaches FadeEndListener, so only a hide reports finished. setSize is empty, and stop and
 * bindView leave an animator that has not been built alone.
 */
package com.ucweb.ui.panel;

import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;

public final class FadePanel extends BasePanel {
    private TransitionSet animator;
    private TransitionListener listener2 = new FadeEndListener(this);

    @Override
    public final void show() {
        this.ensureAnimator();
        // Clears the listener left by an earlier hide, so a show does not report finished.
        this.animator.withListener((TransitionListener) null).setTarget(Integer.valueOf(0)).setTagValue(Float.valueOf(1.0f)).withRepeatLimit(300).withSpeedFactor(2).withDirty();
    }

    @Override
    public final void hide() {
        this.ensureAnimator();
        this.animator.withListener(this.listener2).setTarget(Float.valueOf(1.0f)).setTagValue(Integer.valueOf(0)).withRepeatLimit(250).withSpeedFactor(1).withDirty();
    }

    @Override
    public final void stop() {
        if (this.animator != null) {
            this.animator.withStopAll();
        }
    }

    @Override
    public final void bindView() {
        if (this.animator != null) {
            this.animator.withStopAll();
            this.animator.setValues(new Object[]{this.view});
        }
    }

    private void ensureAnimator() {
        if (this.animator == null) {
            this.animator = TransitionSet.createWithMode(6, new Object[0]).setValues(new Object[]{this.view}).withInterpolator(InterpolatorFactory.powerOut(1.5f));
        }
    }

    @Override
    public final void setSize(int size) {
    }
}
