/*
 * Provides a leaf Transition that turns its progress into a value. Progress is optionally shaped
 * by an easing interpolator and then passed to an AnimatedValue evaluator. Instances come only
 * from the static factories or copies, because the constructor is package-private. The public
 * Transition setters are overridden to call the matching with* method. That method calls the
 * Transition implementation and returns this typed as PropertyAnimator, so both call styles reach
 * the same state. Changing the start value, end value or interpolator informs Timeline right after
 * the field changes. A duration must be set before the animator starts.
 */
package com.ucweb.ui.flux.animation2;

import com.ucweb.ui.flux.animation.interpolator.EasingInterpolator;
import com.ucweb.ui.flux.animation.value.AnimatedValue;
import com.ucweb.ui.flux.animation.value.FloatValue;
import com.ucweb.ui.flux.animation.value.NullValue;

public class PropertyAnimator extends Transition {
    /**
     * Copies made by copyFields reuse this same evaluator object, so setFrom or setTo on a copy
     * changes the source's values too.
     */
    protected AnimatedValue evaluator;
    /**
     * A null interpolator means the raw progress reaches the evaluator unchanged.
     */
    protected EasingInterpolator interpolator;

    // static create ////////////////////////////////////////////////////////////////////////////////// static create //

    public static PropertyAnimator create() {
        final PropertyAnimator animator = new PropertyAnimator();
        // create gives a float evaluator and leaves the duration unset, so withDuration must be
        // called before starting.
        animator.evaluator = new FloatValue();
        return animator;
    }

    public static PropertyAnimator infinite() {
        final PropertyAnimator animator = new PropertyAnimator();
        animator.evaluator = NullValue.INSTANCE;
        // The maximum int duration lets notifyStart's unset check pass, and NullValue is used as
        // the evaluator for this animator.
        return animator.withDuration(Integer.MAX_VALUE);
    }

    /**
     * The evaluator is null after this constructor, so package code must set it before
     * getInterpolatedValue or setFrom is used; copyAnimator does this through copyFields.
     */
    PropertyAnimator() {
        /* external instantiation prohibited */
    }

    // instance method /////////////////////////////////////////////////////////////////////////////////////////////////

    public final Object getInterpolatedValue() {
        // Timeline.isReversing is passed so the interpolator knows the playing direction; without
        // an interpolator the linear progress is evaluated directly.
        return evaluator.evaluate(interpolator != null ? interpolator.interpolate(progress, Timeline.isReversing(this)) : progress);
    }

    public final Object getAnimatedValue() {
        // This returns the evaluator's end value, not the current interpolated one; use
        // getInterpolatedValue for the in-between value.
        return evaluator.getEndValue();
    }

    public PropertyAnimator withInterpolator(final EasingInterpolator interpolator) {
        // The check uses identity, so setting the same instance again does not call Timeline.
        // Otherwise the previous interpolator, possibly null, is handed to
        // Timeline.applyInterpolated after the new one is stored.
        if (this.interpolator != interpolator) {
            final EasingInterpolator source = this.interpolator;
            this.interpolator = interpolator;

            Timeline.applyInterpolated(this, source);
        }
        return this;
    }

    @Override
    protected void notifyStart() {
        // A duration of -1 means unset; infinite() and a parent TransitionGroup with its own
        // duration are two ways one gets filled in.
        if (duration == -1) {
            throw new RuntimeException("Don't forget to set duration before start");
        }

        super.notifyStart();
    }

    // subclass instance method /////////////////////////////////////////////////////////////////////// subclass instance method //

    protected final PropertyAnimator setEvaluator(final AnimatedValue evaluator) {
        // Unlike setFrom and setTo, swapping the evaluator does not call Timeline.reapply.
        this.evaluator = evaluator;
        return this;
    }

    // instance method for base class ////////////////////////////////////////////////////////// instance method for base class //

    @Override
    protected final void setInterpolator(final EasingInterpolator interpolator) {
        // This is a plain assignment without applyInterpolated. TransitionGroup uses it and applies
        // the old interpolator itself to one in-progress leaf.
        this.interpolator = interpolator;
    }

    // copy //////////////////////////////////////////////////////////////////////////////////////////////////////////// copy //

    @Override
    protected Transition copyTo(final Transition target) {
        return copyFields(target);
    }

    protected PropertyAnimator copyFields(final Transition target) {
        // A target that is not a PropertyAnimator makes this cast throw ClassCastException.
        final PropertyAnimator animator = (PropertyAnimator)target;

        // Fields are copied by reference, so the evaluator and interpolator are shared between
        // source and copy.
        animator.evaluator      = this.evaluator;
        animator.interpolator   = this.interpolator;

        super.copyTo(target);

        return animator;
    }

    public PropertyAnimator copyAnimator() {
        // Always builds a plain PropertyAnimator, so a subclass that does not override this gets a
        // base-class copy from clone and createCopy.
        return copyFields(new PropertyAnimator());
    }

    // wrapper ///////////////////////////////////////////////////////////////////////////////////////////////// wrapper //

    @Override
    public Transition setFraction(final float fraction) {
        // Each override in this block only forwards to the with* method of the same meaning, so
        // the base API and the fluent API stay in step.
        return withFraction(fraction);
    }

    @Override
    public Transition setListener(final TransitionListener listener) {
        return withListener(listener);
    }

    @Override
    public Object clone() {
        return copyAnimator();
    }

    @Override
    public Transition setEnabled(final boolean enabled) {
        return withEnabled(enabled);
    }

    @Override
    public Transition setAutoReverse(final boolean autoReverse) {
        return withAutoReverse(autoReverse);
    }

    @Override
    public Transition setRewound(final boolean rewound) {
        return withRewound(rewound);
    }

    @Override
    public Transition setReversed(final boolean reversed) {
        return withReversed(reversed);
    }

    @Override
    public Transition setDuration(final int duration) {
        return withDuration(duration);
    }

    @Override
    public Transition setTargetValue(final int position) {
        return withTargetValue(position);
    }

    @Override
    public Transition setDefaultStopMode(final int stopMode) {
        return withDefaultStopMode(stopMode);
    }

    @Override
    public Transition setRepeatMode(final int mode) {
        return withRepeatMode(mode);
    }

    @Override
    public Transition setRepeatCount(final int count) {
        return withRepeatCount(count);
    }

    @Override
    public Transition createCopy() {
        return copyAnimator();
    }

    @Override
    public Transition setStartValue(final int position) {
        return withStartValue(position);
    }

    @Override
    public Transition pause() {
        return withPause();
    }

    @Override
    public Transition seek(final int to) {
        return withSeek(to);
    }

    @Override
    public Transition start() {
        return withStart();
    }

    @Override
    public Transition seekToDefault() {
        return withSeekToDefault();
    }

    @Override
    public Transition rewind() {
        return withRewind();
    }

    @Override
    public Transition reverse() {
        return withReverse();
    }

    public PropertyAnimator withEnabled(final boolean enabled) {
        // The explicit super call reaches Transition's setter; calling setEnabled unqualified
        // would dispatch to the override above, which calls back here without end.
        super.setEnabled(enabled);
        return this;
    }

    public PropertyAnimator withRewind() {
        super.rewind();
        return this;
    }

    public PropertyAnimator withRewound(final boolean rewound) {
        super.setRewound(rewound);
        return this;
    }

    public PropertyAnimator withReverse() {
        super.reverse();
        return this;
    }

    public PropertyAnimator withReversed(final boolean reversed) {
        super.setReversed(reversed);
        return this;
    }

    public PropertyAnimator withSeek(final int to) {
        super.seek(to);
        return this;
    }

    public PropertyAnimator withFraction(final float fraction) {
        super.setFraction(fraction);
        return this;
    }

    public PropertyAnimator withStart() {
        super.start();
        return this;
    }

    public PropertyAnimator withSeekToDefault() {
        super.seekToDefault();
        return this;
    }

    public PropertyAnimator withRepeatCount(final int count) {
        super.setRepeatCount(count);
        return this;
    }

    public PropertyAnimator withRepeatMode(final int mode) {
        super.setRepeatMode(mode);
        return this;
    }

    public PropertyAnimator withPause() {
        super.pause();
        return this;
    }

    public PropertyAnimator withAutoReverse(final boolean autoReverse) {
        super.setAutoReverse(autoReverse);
        return this;
    }

    public PropertyAnimator withStartValue(final int position) {
        super.setStartValue(position);
        return this;
    }

    public PropertyAnimator withDuration(final int duration) {
        super.setDuration(duration);
        return this;
    }

    public PropertyAnimator withTargetValue(final int position) {
        super.setTargetValue(position);
        return this;
    }

    public PropertyAnimator withDefaultStopMode(final int stopMode) {
        super.setDefaultStopMode(stopMode);
        return this;
    }

    public PropertyAnimator withListener(final TransitionListener listener) {
        super.setListener(listener);
        return this;
    }

    // property animation //////////////////////////////////////////////////////////////////////////////// property animation //

    public PropertyAnimator setFrom(final Object object) {
        // The start value is written into the shared evaluator first, and then Timeline.reapply is
        // asked to refresh this animator with the new start value.
        evaluator.setStartValue(object);
        Timeline.reapply(this);
        return this;
    }

    public PropertyAnimator setTo(final Object object) {
        // Same order as setFrom: store the end value, then let Timeline reapply.
        evaluator.setEndValue(object);
        Timeline.reapply(this);
        return this;
    }
}
