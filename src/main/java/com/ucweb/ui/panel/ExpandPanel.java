package com.ucweb.ui.panel;

import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;

public final class ExpandPanel extends BasePanel {
    /**
     * Set true by hide and false by show. CollapseEndListener reports finished only while it is
     * true.
     */
    boolean expanded = false;
    private TransitionSet expandAnimator;
    private TransitionSet resizeAnimator;
    private TransitionListener sizeListener = new ExpandEndListener(this);
    int targetWidth;

    @Override
    public final void show() {
        this.ensureAnimators();
        this.expanded = false;
        this.expandAnimator.setAutoStart(false).setTarget(Integer.valueOf(getViewWidth())).isDirty();
    }

    @Override
    public final void hide() {
        this.ensureAnimators();
        this.expanded = true;
        this.expandAnimator.setAutoStart(true).setTarget(Integer.valueOf(getViewWidth())).isDirty();
    }

    @Override
    public final void setSize(int size) {
        // Created on the first resize with the view current at that moment; bindView retargets it
        // later.
        if (this.resizeAnimator == null) {
            this.resizeAnimator = TransitionSet.createWithMode(1, new Object[]{this.view}).setRepeatLimit(250).setInterpolator2(InterpolatorFactory.powerOut(2.0f));
        }
        int width = getViewWidth();
        // Growing reports the new size at once; shrinking reports it only when the animation ends,
        // through sizeListener. With width 300, size 400 reports 400 now and animates an offset of
        // 100. Size 200 animates an offset of 100, then reports 200.
        if (size > width) {
            notifyValueChanged(size);
            this.resizeAnimator.setTarget(Integer.valueOf(size - width)).setTagValue(Integer.valueOf(0)).setSpeedFactor(4).setEventListener((TransitionListener) null).isDirty();
            return;
        }
        // Read by ExpandEndListener when the shrink ends.
        this.targetWidth = size;
        this.resizeAnimator.setTarget(Integer.valueOf(0)).setTagValue(Integer.valueOf(width - size)).setSpeedFactor(3).setEventListener(this.sizeListener).isDirty();
    }

    @Override
    public final void stop() {
        if (this.expandAnimator != null) {
            this.expandAnimator.stopAll();
        }
        if (this.resizeAnimator != null) {
            this.resizeAnimator.stopAll();
        }
    }

    @Override
    public final void bindView() {
        if (this.expandAnimator != null) {
            this.expandAnimator.stopAll().setValues(new Object[]{this.view});
        }
        if (this.resizeAnimator != null) {
            this.resizeAnimator.stopAll().setValues(new Object[]{this.view});
        }
    }

    private void ensureAnimators() {
        if (this.expandAnimator == null) {
            // The end listener is shared by show and hide; the expanded flag tells them apart.
            this.expandAnimator = TransitionSet.createWithMode(1, new Object[]{this.view}).setTagValue(Integer.valueOf(0)).setRepeatLimit(300).setInterpolator2(InterpolatorFactory.powerOut(2.0f)).setSpeedFactor(4).setBeginAtStart().setEventListener(new CollapseEndListener(this));
        }
    }
}
