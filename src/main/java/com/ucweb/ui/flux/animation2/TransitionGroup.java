/*
 * Groups child transitions that play at the same time, or one after another when the sequential
 * flag is 1. addTransitions replaces the child array, detaching old children from the scheduler
 * and attaching the new ones. It also gives each child without a duration the group's duration.
 * Start, end, repeat and reverse notices reach all children before the group itself. reset lays
 * out each child's start and takes the group length from the latest child end. Interpolator,
 * duration and delay changes are pushed down the tree, and copies rebuild it with createCopy on
 * every child.
 */
package com.ucweb.ui.flux.animation2;

import com.ucweb.ui.flux.animation.interpolator.EasingInterpolator;
import java.util.ArrayList;

public final class TransitionGroup extends Transition {
    // 1 when the children play one after another, 0 when they play together
    private int sequential = 0;
    /**
     * The factories and duplicate always fill this through addTransitions, and null entries are
     * dropped, so it holds no null children.
     */
    Transition[] transitions;

    public static TransitionGroup sequence(final Transition... transitions) {
        final TransitionGroup set = together(transitions);
        // The flag can be set after the children are added, because only reset reads it.
        set.sequential = 1;
        return set;
    }

    public static TransitionGroup together(final Transition... transitions) {
        return new TransitionGroup().addTransitions(transitions);
    }

    private TransitionGroup() {
        // With -1 as the default, applyStopMode on a group that was never given a mode passes -1
        // on to its children.
        defaultStopMode = -1;
    }

    public final TransitionGroup addTransitions(final Transition... transitions) {
        // check unsupported modification
        checkNotPlaying(this);

        if (transitions == null) {
            throw new RuntimeException("transitions can't be null");
        }

        // Passing the very array already held does nothing, even if its elements were changed in
        // place.
        if (this.transitions != transitions) {
            final Timeline scheduler = this.scheduler;
            final boolean hasScheduler = scheduler != null;

            // clean old reference
            if (this.transitions != null) {
                // Old children are marked dirty, and they are detached from the scheduler only
                // when this group has one, mirroring the attach step below.
                for (final Transition transition : this.transitions) {
                    transition.markDirty();

                    if (hasScheduler) {
                        Timeline.attach(transition, null);
                    }
                }
            }

            final ArrayList<Transition> list = new ArrayList<>(transitions.length);
            // A group duration of -1 means none is set, and then children keep whatever duration
            // they already have.
            final boolean keepDuration = (this.duration != -1);
            final int duration = this.duration;

            // build reference
            for (final Transition transition : transitions) {
                // Null entries are skipped, so (a, null, b) stores two children, and
                // getTransition(1) returns b.
                if (transition != null) {
                    list.add(transition);
                    checkNotPlaying(transition);
                    transition.clearDirty();

                    if (hasScheduler) {
                        Timeline.attach(transition, scheduler);
                    }

                    // assign duration to transition
                    if (!transition.isDurationSet() && keepDuration) {
                        // Only children with no duration of their own take the group's duration;
                        // an explicitly set child duration wins.
                        transition.assignDuration(duration);
                    }
                }
            }

            this.transitions = new Transition[list.size()];
            list.toArray(this.transitions);

            // Timeline.markDirty runs after the new array is in place.
            Timeline.markDirty(this);
        }

        return this;
    }

    public final Transition getTransition(final int i) {
        // The index counts only the stored, non-null children; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return transitions[i];
    }

    private TransitionGroup duplicate() {
        return checkRoot(new TransitionGroup());
    }

    public final TransitionGroup setValues(final Object... targets) {
        checkNotPlaying(this);

        // A null or empty targets array changes nothing; otherwise every child receives the same
        // whole array.
        if (targets != null && targets.length > 0) {
            for (final Transition transition : transitions) {
                transition.setTargets(targets);
            }
        }

        return this;
    }

    public final TransitionGroup withInterpolator(EasingInterpolator interpolator) {
        // An empty group ignores the call, including the stored interpolator.
        if (transitions.length != 0) {
            EasingInterpolator copy = null;
            Transition transitionSet = null;

            // only transitions actually playing from start to end need interpolator of old moment to apply new interpolator
            if (Timeline.isPlaying(this)) {
                ArrayList<Transition> cursors = new ArrayList<>();

                cursors.add(this);

                for (int iCursor = 0; iCursor < cursors.size(); ++iCursor) {
                    Transition cursor = cursors.get(iCursor);

                    if (cursor instanceof TransitionGroup) {
                        for (Transition child : ((TransitionGroup) cursor).transitions) {
                            cursors.add(child);
                        }
                    }
                    else if (cursor.progress > 0 && cursor.progress < 1) {
                        transitionSet = cursor;
                        // The cast assumes every leaf is a PropertyAnimator; any other leaf type
                        // throws ClassCastException here.
                        copy = ((PropertyAnimator) cursor).interpolator;
                        break;
                    }
                }
            }

            for (Transition transition : transitions) {
                // setInterpolator only assigns and does not apply anything, so no child is told
                // about the change yet.
                transition.setInterpolator(interpolator);
            }

            if (transitionSet != null) {
                // Only the one in-progress leaf found above gets applyInterpolated with its old
                // interpolator; finished and not-yet-started leaves just hold the new one.
                Timeline.applyInterpolated((PropertyAnimator) transitionSet, copy);
            }
        }

        return this;
    }

    // transition callback //////////////////////////////////////////////////////////////////////////////// transition callback //

    @Override
    protected final void notifyStart() {
        // children first
        for (final Transition transition : transitions) {
            // Children are started before the group's own start notice is sent.
            transition.notifyStart();
        }

        super.notifyStart();
    }

    @Override
    protected final void applyStopMode(int stopMode) {
        // -1 means the caller chose no mode, so the group's default is used and then handed to
        // every child.
        if (stopMode == -1) {
            stopMode = defaultStopMode;
        }

        for (final Transition transition : transitions) {
            transition.applyStopMode(stopMode);
        }
    }

    @Override
    protected final void notifyEnd(final boolean canceled) {
        // children first
        for (final Transition transition : transitions) {
            transition.notifyEnd(canceled);
        }

        super.notifyEnd(canceled);
    }

    @Override
    protected final void notifyRepeat() {
        // children first
        for (final Transition transition : transitions) {
            transition.notifyRepeat();
        }

        super.notifyRepeat();
    }

    @Override
    protected final void notifyReverse() {
        // children first
        for (final Transition transition : transitions) {
            transition.notifyReverse();
        }

        super.notifyReverse();
    }

    @Override
    protected final void assignDuration(final int duration) {
        for (final Transition transition : transitions) {
            if (!transition.isDurationSet()) {
                // The call repeats down nested groups, filling only durations that are still unset
                // at each level.
                transition.assignDuration(duration);
            }
        }

        super.assignDuration(duration);
    }

    @Override
    protected final void setInterpolator(final EasingInterpolator interpolator) {
        for (final Transition transition : transitions) {
            transition.setInterpolator(interpolator);
        }

        super.setInterpolator(interpolator);
    }

    @Override
    protected final void reset() {
        // children first
        for (final Transition transition : transitions) {
            // Children are reset first, so their lengths in position are up to date before the
            // layout below uses them.
            transition.reset();
        }

        if (sequential == 1) {
            int time = 0;

            for (final Transition transition : transitions) {
                // In sequence mode each child's start is the previous child's end plus its own
                // targetValue. With targetValue 0 and lengths 100 and 200, the first child starts
                // at 0, and the second child starts at 100 and ends at 300.
                transition.currentValue =
                    time
                    + transition.targetValue;
                time = transition.currentValue + transition.position; // next start time = this end time
            }
        }

        // The group length is the latest child end plus that child's offset, and it is never below
        // 0. In the example above this is 300; in together mode it is the longest child.
        int position = 0;

        for (final Transition transition : transitions) {
            final int end = transition.currentValue + transition.position;
            position = Math.max(position, transition.offset + end);
        }

        this.position = position;
        this.currentValue = this.targetValue;
    }

    @Override
    protected final void setDelay(final int delay) {
        // Each child is delayed by the group's delay plus the group's own start, so nested starts
        // add up. A delay of 50 with currentValue 20 gives every child 70.
        final int time = delay + this.currentValue;

        for (final Transition transition : transitions) {
            transition.setDelay(time);
        }

        super.setDelay(delay);
    }

    // copy ////////////////////////////////////////////////////////////////////////////////////////////////////////// copy //

    @Override
    protected final Transition copyTo(final Transition target) {
        return checkRoot(target);
    }

    /**
     * The target must be a TransitionGroup that is not playing, or the cast or addTransitions
     * throws. Each child is copied with createCopy. Children are added before super.copyTo, so the
     * duration pass in addTransitions sees the target's own duration, not this set's.
     */
    private TransitionGroup checkRoot(final Transition target) {
        final TransitionGroup other = (TransitionGroup)target;

        other.sequential = this.sequential;
        final Transition[] transitions = new Transition[this.transitions.length];
        int i = 0;
        for (Transition transition : this.transitions) {
            transitions[i++] = transition.createCopy();
        }
        other.addTransitions(transitions);

        super.copyTo(target);

        return other;
    }

    // wrapper /////////////////////////////////////////////////////////////////////////////////////////////////// wrapper //

    @Override
    public final Transition setFraction(final float fraction) {
        super.setFraction(fraction);
        return this;
    }

    @Override
    public final Transition setListener(final TransitionListener listener) {
        super.setListener(listener);
        return this;
    }

    @Override
    public final Transition setTargets(final Object[] targets) {
        return setValues(targets);
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    @Override
    public final Transition setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        return this;
    }

    @Override
    public final Transition setAutoReverse(final boolean autoReverse) {
        super.setAutoReverse(autoReverse);
        return this;
    }

    @Override
    public final Transition setRewound(final boolean rewound) {
        super.setRewound(rewound);
        return this;
    }

    @Override
    public final Transition setReversed(final boolean reversed) {
        super.setReversed(reversed);
        return this;
    }

    @Override
    public final Transition setDuration(final int duration) {
        super.setDuration(duration);
        return this;
    }

    @Override
    public final Transition setFillEnabled(final boolean fillEnabled) {
        super.setFillEnabled(fillEnabled);
        return this;
    }

    @Override
    public final Transition setTargetValue(final int position) {
        super.setTargetValue(position);
        return this;
    }

    @Override
    public final Transition setDefaultStopMode(final int stopMode) {
        super.setDefaultStopMode(stopMode);
        return this;
    }

    @Override
    public final Transition setRepeatMode(final int repeatMode) {
        super.setRepeatMode(repeatMode);
        return this;
    }

    @Override
    public final Transition finishBuild() {
        // Only the children's finishBuild runs here; each nested group passes the call on to its
        // own children.
        for (Transition t : transitions) {
            t.finishBuild();
        }
        return this;
    }

    @Override
    public final Transition setRepeatCount(final int count) {
        super.setRepeatCount(count);
        return this;
    }

    @Override
    public final Transition createCopy() {
        return duplicate();
    }

    @Override
    public final Transition setStartValue(final int position) {
        super.setStartValue(position);
        return this;
    }

    @Override
    public final Transition pause() {
        super.pause();
        return this;
    }

    @Override
    public final Transition seek(final int to) {
        super.seek(to);
        return this;
    }

    @Override
    public final Transition start() {
        super.start();
        return this;
    }

    @Override
    public final Transition seekToDefault() {
        super.seekToDefault();
        return this;
    }

    @Override
    public final Transition rewind() {
        super.rewind();
        return this;
    }

    @Override
    public final Transition reverse() {
        super.reverse();
        return this;
    }

    // instance method over family of static method ////////////////////////////////////////////////////////////////////////////////////

    public final TransitionGroup reverseTransition() {
        // The methods in this block call the Transition implementations directly and return this
        // typed as TransitionGroup for chaining.
        super.reverse();
        return this;
    }

    public final TransitionGroup rewindTransition() {
        super.rewind();
        return this;
    }

    public final TransitionGroup seekToDefaultTransition() {
        super.seekToDefault();
        return this;
    }

    public final TransitionGroup seekTo(final int position) {
        super.seek(position);
        return this;
    }

    public final TransitionGroup withFraction(final float fraction) {
        super.setFraction(fraction);
        return this;
    }

    public final TransitionGroup startTransition() {
        super.start();
        return this;
    }

    public final TransitionGroup withStartValueOne() {
        // The start value passed here is fixed at 1.
        super.setStartValue(1);
        return this;
    }

    public final TransitionGroup withAutoReverse(final boolean autoReverse) {
        super.setAutoReverse(autoReverse);
        return this;
    }

    public final TransitionGroup withDefaultStopMode(final int stopMode) {
        super.setDefaultStopMode(stopMode);
        return this;
    }

    public final TransitionGroup withoutRepeat() {
        super.setRepeatCount(0);
        return this;
    }

    public final TransitionGroup repeatInfinitely() {
        // -1 is the repeat count passed here, while withoutRepeat passes 0.
        super.setRepeatCount(-1);
        return this;
    }

    public final TransitionGroup withFillEnabled() {
        super.setFillEnabled(true);
        return this;
    }

    public final TransitionGroup withTargetValue(final int position) {
        super.setTargetValue(position);
        return this;
    }

    public final TransitionGroup withDuration(final int duration) {
        super.setDuration(duration);
        return this;
    }

    public final TransitionGroup withListener(final TransitionListener listener) {
        super.setListener(listener);
        return this;
    }

    /**
     * true runs the children one after another, as sequence() does; false runs them together.
     */
    public final TransitionGroup setSequential(final boolean sequential) {
        // Only the flag changes here, and the new layout takes effect at the next reset, the only
        // method that reads it.
        this.sequential = sequential ? 1 : 0;
        return this;
    }
}
