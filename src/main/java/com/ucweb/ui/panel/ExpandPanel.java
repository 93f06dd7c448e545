/*
 * Panel that animates the bound view's width with two lazily built transition sets. show and hide
 * drive the expand animator, starting from the current layout width, and setSize drives a separate
 * resize animator toward a new width. A growing size is reported at once; a shrinking size is
 * stored in targetWidth and reported later by ExpandEndListener. The expanded flag, set by hide
 * and cleared by show, decides whether CollapseEndListener reports finished. stop halts both
 * animators, and bindView points any animator already built at a new view.
 */
package com.ucweb.ui.panel;

import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;

public final class ExpandPanel extends BasePanel {
    boolean expanded = false;
    private TransitionSet expandAnimator;
    private TransitionSet resizeAnimator;
    private TransitionListener sizeListener = new ExpandEndListener(this);
    int targetWidth;

    @Override
    public final void show() {
        this.ensureAnimators();
        this.expanded = false;
        // Same configuration as hide, except that auto start is false and the expanded flag is
        // cleared.
        this.expandAnimator.withAutoStart(false).setTarget(Integer.valueOf(getViewWidth())).withDirty();
    }

    @Override
    public final void hide() {
        this.ensureAnimators();
        this.expanded = true;
        this.expandAnimator.withAutoStart(true).setTarget(Integer.valueOf(getViewWidth())).withDirty();
    }

    @Override
    public final void setSize(int size) {
        if (this.resizeAnimator == null) {
            this.resizeAnimator = TransitionSet.createWithMode(1, new Object[]{this.view}).withRepeatLimit(250).withInterpolator(InterpolatorFactory.powerOut(2.0f));
        }
        int width = getViewWidth();
        // Example with width 200: a size of 300 grows the view, reports 300 at once and animates
        // with target 100 and tag 0; a size of 120 shrinks it with target 0 and tag 80, and 120 is
        // reported only when the listener fires.
        if (size > width) {
            notifyValueChanged(size);
            this.resizeAnimator.setTarget(Integer.valueOf(size - width)).setTagValue(Integer.valueOf(0)).withSpeedFactor(4).withListener((TransitionListener) null).withDirty();
            return;
        }
        this.targetWidth = size;
        this.resizeAnimator.setTarget(Integer.valueOf(0)).setTagValue(Integer.valueOf(width - size)).withSpeedFactor(3).withListener(this.sizeListener).withDirty();
    }

    @Override
    public final void stop() {
        if (this.expandAnimator != null) {
            this.expandAnimator.withStopAll();
        }
        if (this.resizeAnimator != null) {
            this.resizeAnimator.withStopAll();
        }
    }

    @Override
    public final void bindView() {
        if (this.expandAnimator != null) {
            this.expandAnimator.withStopAll().setValues(new Object[]{this.view});
        }
        if (this.resizeAnimator != null) {
            this.resizeAnimator.withStopAll().setValues(new Object[]{this.view});
        }
    }

    private void ensureAnimators() {
        if (this.expandAnimator == null) {
            this.expandAnimator = TransitionSet.createWithMode(1, new Object[]{this.view}).setTagValue(Integer.valueOf(0)).withRepeatLimit(300).withInterpolator(InterpolatorFactory.powerOut(2.0f)).withSpeedFactor(4).withStartValueOne().withListener(new CollapseEndListener(this));
        }
    }
}
