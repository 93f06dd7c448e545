package com.ucweb.ui.flux.animation2;

import com.ucweb.ui.flux.animation.interpolator.EasingInterpolator;
import com.ucweb.ui.flux.animation.value.AnimatedValue;
import com.ucweb.ui.flux.animation.value.FloatValue;
import com.ucweb.ui.flux.animation.value.NullValue;

public class PropertyAnimator extends Transition {
    protected AnimatedValue evaluator;
    protected EasingInterpolator interpolator;

    // static create ////////////////////////////////////////////////////////////////////////////////// static create //

    public static PropertyAnimator create() {
        // Starts with a FloatValue evaluator and no interpolator.
        final PropertyAnimator animator = new PropertyAnimator();
        animator.evaluator = new FloatValue();
        return animator;
    }

    /**
     * The duration is Integer.MAX_VALUE, so this animator passes the duration check in
     * notifyStart.
     */
    public static PropertyAnimator infinite() {
        final PropertyAnimator animator = new PropertyAnimator();
        animator.evaluator = NullValue.INSTANCE;
        return animator.applyRepeatLimit(Integer.MAX_VALUE);
    }

    PropertyAnimator() {
        /* external instantiation prohibited */
    }

    // instance method /////////////////////////////////////////////////////////////////////////////////////////////////

    public final Object getInterpolatedValue() {
        // Without an interpolator the raw progress goes straight to the evaluator. The
        // interpolator also receives whether the timeline is reversing this animator.
        return evaluator.evaluate(interpolator != null ? interpolator.interpolate(progress, Timeline.isReversing(this)) : progress);
    }

    /**
     * Returns the evaluator's end value, not the value at the current progress.
     */
    public final Object getAnimatedValue() {
        return evaluator.getEndValue();
    }

    public PropertyAnimator applyInterpolator(final EasingInterpolator interpolator) {
        // Reassigning the same instance does nothing. Otherwise the previous interpolator,
        // possibly null, is handed to Timeline.applyInterpolated after the swap.
        if (this.interpolator != interpolator) {
            final EasingInterpolator source = this.interpolator;
            this.interpolator = interpolator;

            Timeline.applyInterpolated(this, source);
        }
        return this;
    }

    @Override
    protected void notifyStart() {
        // -1 means no duration was ever set. Throwing before super.notifyStart keeps the base
        // start handling from running.
        if (duration == -1) {
            throw new RuntimeException("Don't forget to set duration before start");
        }

        super.notifyStart();
    }

    // subclass instance method /////////////////////////////////////////////////////////////////////// subclass instance method //

    protected final PropertyAnimator setEvaluator(final AnimatedValue evaluator) {
        this.evaluator = evaluator;
        return this;
    }

    // instance method for base class ////////////////////////////////////////////////////////// instance method for base class //

    @Override
    protected final void assignInterpolator(final EasingInterpolator interpolator) {
        // This is a plain assignment without applyInterpolated. TransitionSet2 uses it and applies
        // the old interpolator itself to one in-progress leaf.
        this.interpolator = interpolator;
    }

    // copy //////////////////////////////////////////////////////////////////////////////////////////////////////////// copy //

    @Override
    protected Transition copyTo(final Transition target) {
        return copyAnimatorTo(target);
    }

    protected PropertyAnimator copyAnimatorTo(final Transition target) {
        final PropertyAnimator animator = (PropertyAnimator)target;

        // The copy shares the same evaluator and interpolator objects, so setFrom or setTo on
        // either animator changes both.
        animator.evaluator      = this.evaluator;
        animator.interpolator   = this.interpolator;

        super.copyTo(target);

        return animator;
    }

    public PropertyAnimator duplicate() {
        // This always builds a plain PropertyAnimator. A subclass keeps its own type in copies
        // only by overriding duplicate or createCopy.
        return copyAnimatorTo(new PropertyAnimator());
    }

    // wrapper ///////////////////////////////////////////////////////////////////////////////////////////////// wrapper //

    @Override
    public PropertyAnimator setFraction(final float fraction) {
        // The Transition overrides delegate to the apply methods, which return PropertyAnimator for
        // chaining.
        return applyFraction(fraction);
    }

    @Override
    public PropertyAnimator setListener(final TransitionListener listener) {
        return applyListener(listener);
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    @Override
    public PropertyAnimator setEnabled(final boolean enabled) {
        return applyEnabled(enabled);
    }

    @Override
    public PropertyAnimator setAutoReverse(final boolean autoReverse) {
        return applyAutoStart(autoReverse);
    }

    @Override
    public PropertyAnimator setRewound(final boolean rewound) {
        return applyRewound(rewound);
    }

    @Override
    public PropertyAnimator setReversed(final boolean reversed) {
        return applyReversed(reversed);
    }

    @Override
    public PropertyAnimator setDuration(final int duration) {
        return applyRepeatLimit(duration);
    }

    @Override
    public PropertyAnimator setTargetValue(final int position) {
        return applyRepeatInterval(position);
    }

    @Override
    public PropertyAnimator setDefaultStopMode(final int stopMode) {
        return applySpeedFactor(stopMode);
    }

    @Override
    public PropertyAnimator setRepeatMode(final int mode) {
        return applyRepeatMode(mode);
    }

    @Override
    public PropertyAnimator setRepeatCount(final int count) {
        return applyRepeatCount(count);
    }

    @Override
    public PropertyAnimator createCopy() {
        return duplicate();
    }

    @Override
    public PropertyAnimator setStartValue(final int position) {
        return applyStartValue(position);
    }

    @Override
    public PropertyAnimator pause() {
        return applyPause();
    }

    @Override
    public PropertyAnimator seek(final int to) {
        return applySeek(to);
    }

    @Override
    public PropertyAnimator start() {
        return applyResetPlayback();
    }

    @Override
    public PropertyAnimator seekToDefault() {
        return applyStopAll();
    }

    @Override
    public PropertyAnimator rewind() {
        return applySkipToStart();
    }

    @Override
    public PropertyAnimator reverse() {
        return applyDirty();
    }

    public PropertyAnimator applyEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        return this;
    }

    public PropertyAnimator applySkipToStart() {
        super.rewind();
        return this;
    }

    public PropertyAnimator applyRewound(final boolean rewound) {
        super.setRewound(rewound);
        return this;
    }

    public PropertyAnimator applyDirty() {
        super.reverse();
        return this;
    }

    public PropertyAnimator applyReversed(final boolean reversed) {
        super.setReversed(reversed);
        return this;
    }

    public PropertyAnimator applySeek(final int to) {
        super.seek(to);
        return this;
    }

    public PropertyAnimator applyFraction(final float fraction) {
        super.setFraction(fraction);
        return this;
    }

    public PropertyAnimator applyResetPlayback() {
        super.start();
        return this;
    }

    public PropertyAnimator applyStopAll() {
        super.seekToDefault();
        return this;
    }

    public PropertyAnimator applyRepeatCount(final int count) {
        super.setRepeatCount(count);
        return this;
    }

    public PropertyAnimator applyRepeatMode(final int mode) {
        super.setRepeatMode(mode);
        return this;
    }

    public PropertyAnimator applyPause() {
        super.pause();
        return this;
    }

    public PropertyAnimator applyAutoStart(final boolean autoReverse) {
        super.setAutoReverse(autoReverse);
        return this;
    }

    public PropertyAnimator applyStartValue(final int position) {
        super.setStartValue(position);
        return this;
    }

    public PropertyAnimator applyRepeatLimit(final int duration) {
        super.setDuration(duration);
        return this;
    }

    public PropertyAnimator applyRepeatInterval(final int position) {
        super.setTargetValue(position);
        return this;
    }

    public PropertyAnimator applySpeedFactor(final int stopMode) {
        super.setDefaultStopMode(stopMode);
        return this;
    }

    /**
     * Same as setListener.
     */
    public PropertyAnimator addListener(final TransitionListener listener) {
        return applyListener(listener);
    }

    /**
     * Plays from the start; true defers the first frame to the next one.
     */
    public PropertyAnimator start(final boolean defer) {
        return applyReversed(defer);
    }

    /**
     * Holds the animator paused at its start, so a later start() resumes it from the first frame;
     * cancel and stop are the same.
     */
    public PropertyAnimator cancel() {
        return applyFraction(0f);
    }

    public PropertyAnimator stop() {
        return applyFraction(0f);
    }

    public PropertyAnimator applyListener(final TransitionListener listener) {
        super.setListener(listener);
        return this;
    }

    // property animation //////////////////////////////////////////////////////////////////////////////// property animation //

    public PropertyAnimator setFrom(final Object object) {
        // Both endpoint setters reapply the running progress, while setEvaluator does not.
        evaluator.setStartValue(object);
        Timeline.reapply(this);
        return this;
    }

    public PropertyAnimator setTo(final Object object) {
        evaluator.setEndValue(object);
        Timeline.reapply(this);
        return this;
    }
}
