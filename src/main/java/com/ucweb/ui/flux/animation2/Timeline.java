package com.ucweb.ui.flux.animation2;

import android.os.SystemClock;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.ui.flux.animation.interpolator.EasingInterpolator;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Drives the progress of a transition tree on each frame, with support for
 * pausing, reversing, repeating and stop positions.
 */
final class Timeline {

    /** The state that indicate the timeline is idle. */
    private static final int STATE_PENDING = 1;

    /** The state that indicate the timeline is running. */
    private static final int STATE_RUNNING = 2;

    /** The state that indicate the timeline is paused. */
    private static final int STATE_PAUSED = 3;

    /** The mode that timeline has no easing effect. */
    public static final int EASING_NONE = 0;

    /** The mode that timeline easing on reverse rendering. */
    public static final int EASING_REVERSE = 1;

    /**
     * All flags share the single flags field, so each bit must stay distinct; the declaration
     * order does not matter.
     */
    private static final int FLAG_SCHEDULED = 1 << 0;
    private static final int FLAG_REVERSING = 1 << 1;
    private static final int FLAG_AUTOREVERSE = 1 << 2;
    private static final int FLAG_SEQUENTIAL = 1 << 4;
    private static final int FLAG_FINALIZING = 1 << 3;
    /** The total duration has to be recomputed. */
    private static final int FLAG_DIRTY = 1 << 5;
    /** The list of children has to be collected again. */
    private static final int FLAG_BUILDING = 1 << 6;

    static {
        // Runs once per class load, so one lifecycle callback serves every timeline.
        LifecycleDispatcher.addCallback(new SchedulerCallback());
    }

    /** The root transition that builds the timeline and manages its state. */
    private final Transition root;

    /**
     * Flat breadth-first list of the root and all its descendants, sets included; applyProgress
     * may reorder it in sequential mode.
     */
    private Transition[] children;

    /**
     * The current state that indicate scheduler current running situation.
     *
     * Changing the state should be done in {@link #setScheduled scheduling} or {@link #finish}
     * methods correspondingly.
     */
    private int state = STATE_PENDING;

    /** Default flags for the animation scheduler. */
    private int flags = FLAG_BUILDING | FLAG_DIRTY | FLAG_AUTOREVERSE;

    /** The base time for computing elapsed time, pending means has no base time. */
    private long startTime = -1L;
    /** The latest progress value of the animation. */
    private float progress = 0.0F;
    /** The total duration of the animation. */
    private int duration = 0;

    /** The sorted positions where playing pauses. */
    private int[] stops;
    /** The next stop position in the playing direction. */
    private int currentStop;

    /** The easing mode during timeline playing. */
    private int easingMode = EASING_NONE;
    /** The repeat mode, 1 reverses the direction on each repeat. */
    private int repeatMode = 0;
    /** The repeat count, -1 repeats forever. */
    private int repeatCount = 0;
    /** The times of playing happened during animating. */
    private int iterations = 0;

    /**
     * Creates a new animation scheduler object attach to the target container.
     *
     * @param target The root container which build the timeline.
     */
    public Timeline(Transition target) {
        root = target;
        attach(target, this);
    }

    /**
     * Copy state from self to another scheduler.
     *
     * @param another The copy target of self.
     * @return The copy target scheduler itself.
     */
    public final Timeline copyTo(Timeline another) {
        another.iterations = iterations;
        // The stops array is shared by reference. Progress, duration, state and the
        // dirty/building/finalizing flags are not copied.
        another.stops = stops;
        another.repeatCount = repeatCount;
        another.repeatMode = repeatMode;

        another.easingMode = easingMode;

        another.setFlag(FLAG_AUTOREVERSE, hasFlag(FLAG_AUTOREVERSE));
        another.setFlag(FLAG_SEQUENTIAL, hasFlag(FLAG_SEQUENTIAL));
        another.setFlag(FLAG_REVERSING, hasFlag(FLAG_REVERSING));

        return another;
    }

    /**
     * Start playing the animation from its current position.
     *
     * @param defer True to receive the first frame update on the next frame.
     */
    public final void start(boolean defer) {
        // A reversed timeline starts from its end.
        beginPlay(defer, hasFlag(FLAG_REVERSING) ? 1.0F : 0.0F);
    }

    /**
     * Make transition progress update immediately to initiate another execution.
     *
     * @param defer True to receive the first frame update on the next frame.
     * @param progress The new progress to be updated.
     */
    private void beginPlay(boolean defer, float progress) {
        // Running is a no-op. Paused resumes from the held position and ignores the progress
        // argument.
        switch (state) {
            case STATE_RUNNING:
                break;

            case STATE_PAUSED:
                resume();
                break;

            default:
                state = STATE_RUNNING;
                setScheduled(true, defer);

                this.progress = 0.0F;
                startTime = -1L;
                iterations = 0;

                if (hasFlag(FLAG_BUILDING)) {
                    setFlag(FLAG_BUILDING, false);

                    // Breadth-first walk, so every parent precedes its children, and each node is
                    // pointed at this timeline.
                    ArrayList<Transition> collector = new ArrayList<Transition>(16);
                    collector.add(root);

                    for (int i = 0; i < collector.size(); i += 1) {
                        Transition trans = collector.get(i);
                        trans.scheduler = this;

                        if (trans instanceof TransitionGroup) {
                            for (Transition transition : ((TransitionGroup) trans).transitions) {
                                collector.add(transition);
                            }
                        }
                    }

                    // Reuse the array when the size is unchanged; toArray fills it exactly.
                    if (children == null || children.length != collector.size()) {
                        children = new Transition[collector.size()];
                    }

                    collector.toArray(children);
                }

                // Recompute the duration if needed and notify pending children of their start.
                recomputeDuration();
                // Children are marked started before the root start notification and before the
                // first progress is applied.
                startChildren(false);

                root.notifyStart();

                // Lastly trigger a frame update immediately to apply the start progress.
                applyProgress(progress, true);

                updateStop();

                break;
        }
    }

    /**
     * Finish the current animation or transition.
     *
     * @param endMode The stop mode applied to the root transition.
     * @param force True to finish right away instead of on the next frame.
     */
    public final void finish(int endMode, boolean force) {
        // Finishing an idle timeline is a no-op, so repeated finish calls are harmless.
        if (state == STATE_PENDING) {
            return;
        }

        // In auto-reverse mode the first unforced call only sets the flag; doFrame finishes on the
        // next frame with the default stop mode, not this endMode. A second call before that frame
        // finishes at once.
        if (!force && hasFlag(FLAG_AUTOREVERSE) && !hasFlag(FLAG_FINALIZING)) {
            // Defer finishing to the next frame.
            setFlag(FLAG_FINALIZING, true);
            return;
        }

        setFlag(FLAG_FINALIZING, false);
        // Set to pending and dequeued before notifyEnd, so a listener that calls start() begins a
        // fresh play.
        state = STATE_PENDING;
        setScheduled(false, false);

        root.applyStopMode(endMode);

        // Re-apply the progress of children whose state changed.
        for (Transition child : children) {
            if (child.isEnabled() && child.consumeStateChanged()) {
                child.updateProgress(child.progress, true);
            }
        }

        root.notifyEnd(force);
    }

    /**
     * Update the animation progress to specified position and pause on the target state.
     * Set the scheduler as running state if it isn't during animation.
     *
     * @param progress The progress value to be updated.
     */
    public final void setProgress(float progress) {
        // Values outside 0..1 are clamped, e.g. 1.4 becomes 1.0.
        progress = MathUtils.clamp01(progress);

        if (state == STATE_PENDING) {
            // beginPlay enqueues the timeline and pause() below dequeues it, so the call always
            // ends paused.
            beginPlay(false, progress);
        } else {
            applyProgress(progress, false);
        }

        pause();
    }

    /** Hold the animation progress at current position. */
    private void pause() {
        // Only a running timeline pauses; pending and paused stay unchanged.
        if (state == STATE_RUNNING) {
            state = STATE_PAUSED;
            setScheduled(false, false);
        }
    }

    /** Continue animation progress updating from paused position. */
    public final void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_RUNNING;
            setScheduled(true, false);
            // Example: duration 1000, progress 0.3. Forward sets startTime to now - 300. Reversing
            // uses delta 700, so the next frame computes position 1000 - 700 = 300.
            final int elapsed = (int) (duration * progress);
            // Shift startTime so the animation continues from the paused position.
            final int delta = hasFlag(FLAG_REVERSING) ? duration - elapsed : elapsed;
            startTime = SystemClock.uptimeMillis() - delta;

            updateStop();
        }
    }

    /** Reverse current animation before running to its end value. */
    public final void reverse() {
        setReversed(!hasFlag(FLAG_REVERSING));
    }

    public final void setReversed(boolean reversed) {
        if (hasFlag(FLAG_REVERSING) == reversed) {
            return;
        }

        setFlag(FLAG_REVERSING, reversed);

        // Started but no frame delivered yet. The unforced finish is deferred to the next frame
        // when auto-reverse is set.
        if (state == STATE_RUNNING && startTime == -1L) {
            // Reversed before the first frame: notify and finish right away.
            root.notifyReverse();
            finish(root.defaultStopMode, false);

        } else {
            if (state != STATE_PENDING) {
                // Reverse the current animation playing, just switch directions.
                if (hasFlag(FLAG_FINALIZING)) {
                    setFlag(FLAG_FINALIZING, false);
                }

                // Remaps the first mid-flight property animator so its interpolated value does not
                // jump when its curve is mirrored for the new direction.
                if (easingMode == EASING_REVERSE) {
                    PropertyAnimator animating = null;

                    if (children != null) {
                        for (Transition trans : children) {
                            if (trans instanceof PropertyAnimator
                                && trans.progress > 0.0F && trans.progress < 1.0F) {
                                animating = (PropertyAnimator) trans;
                                break;
                            }
                        }
                    }

                    if (animating != null) {
                        float ratio = animating.progress;
                        EasingInterpolator interpolator = animating.interpolator;

                        if (reversed) {
                            if (interpolator != null) {
                                ratio = 1.0F - interpolator.inverse(1.0F - interpolator.getInterpolation(ratio));
                            }

                        } else if (interpolator != null) {
                            ratio = interpolator.inverse(1.0F - interpolator.getInterpolation(1.0F - ratio));
                        }

                        // Converts the child-local ratio to timeline millis, e.g. 0.5 × 200 +
                        // start 300 = 400.
                        ratio = ratio * animating.duration + animating.getEffectiveValue();

                        applyProgress(MathUtils.ratio(ratio, duration), true);
                    }
                }

                // Calculate the new startTime based on the current progress value,
                // to make sure animation progress won't jump.
                final int elapsed = (int) (duration * progress);
                // Has effect only while running with a start time; otherwise the next frame
                // anchors a new start time.
                adjustStartTime(elapsed);

                updateStop();
            }

            root.notifyReverse();
        }
    }

    public final void setEasingMode(int easingMode) {
        this.easingMode = easingMode;
    }

    public final float getProgress() {
        return progress;
    }

    public final void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public final void setRepeatCount(int repeatCount) {
        // Any negative count is stored as -1, which repeats forever.
        if (repeatCount < 0) {
            this.repeatCount = -1;
        } else {
            this.repeatCount = repeatCount;
        }
    }

    public final void setSequential(boolean sequential) {
        setFlag(FLAG_SEQUENTIAL, sequential);
    }

    /**
     * Link the scheduler object to the transition and all of its descendants.
     *
     * @param transition The root transition to be linked.
     * @param timeline The scheduler that builds the transition timeline.
     */
    public static void attach(Transition transition, Timeline timeline) {
        // Only sets the scheduler pointers; the children array is rebuilt by beginPlay when
        // FLAG_BUILDING is set.
        if (transition instanceof TransitionGroup) {
            ArrayList<Transition> collector = new ArrayList<Transition>(8);
            collector.add(transition);

            for (int i = 0; i < collector.size(); i += 1) {
                Transition trans = collector.get(i);
                trans.scheduler = timeline;

                if (trans instanceof TransitionGroup) {
                    for (Transition transition2 : ((TransitionGroup) trans).transitions) {
                        collector.add(transition2);
                    }
                }
            }

        } else {
            transition.scheduler = timeline;
        }
    }

    public static boolean isReversed(Transition transition) {
        return transition.scheduler != null && transition.scheduler.hasFlag(FLAG_REVERSING);
    }

    public static boolean isReversing(Transition transition) {
        return transition.scheduler != null
                && transition.scheduler.hasFlag(FLAG_REVERSING)
                && transition.scheduler.easingMode == EASING_REVERSE;
    }

    public static int getState(Transition transition) {
        // A transition with no timeline reports pending.
        return transition.scheduler != null ? transition.scheduler.state : STATE_PENDING;
    }

    public static boolean isPlaying(Transition transition) {
        return getState(transition) != STATE_PENDING;
    }

    public static void syncPosition(Transition transition) {
        Timeline timeline = transition.scheduler;

        if (timeline == null) {
            return;
        }

        // Marked even when idle, so the next beginPlay recomputes the duration.
        timeline.setFlag(FLAG_DIRTY, true);

        if (timeline.state != STATE_PENDING) {
            timeline.recomputeDuration();

            // Calculate new elapsed time position and update startTime by
            // synchronize the progress value percent of the original animating one.
            Transition animating = null;

            if (timeline.children != null) {
                for (Transition trans : timeline.children) {
                    // The first leaf strictly between 0 and 1 defines the position to preserve.
                    if (!(trans instanceof TransitionGroup)
                        && trans.progress > 0.0F && trans.progress < 1.0F) {
                        animating = trans;
                        break;
                    }
                }
            }

            if (animating != null) {
                final int elapsed = (int) (animating.progress * animating.duration);
                // Example: start 300, progress 0.5 of 200 gives position 400.
                final int position = animating.getEffectiveValue() + elapsed;

                // Paused, or no frame yet: there is no start time to shift.
                if (!timeline.adjustStartTime(position)) {
                    // No start time to shift yet, so apply the progress directly.
                    timeline.applyProgress(MathUtils.ratio(position, timeline.duration), true);
                }
            }
        }
    }

    public static void markDirty(TransitionGroup transition) {
        final Timeline timeline = transition.scheduler;

        if (timeline != null) {
            // The children list is only rebuilt when play begins from pending.
            timeline.setFlag(FLAG_BUILDING, true);
        }
    }

    public static void reapply(PropertyAnimator animator) {
        Timeline timeline = animator.scheduler;

        if (timeline != null && timeline.state != STATE_PENDING) {
            // Starts newly pending children, then reapplies the current progress with force.
            timeline.startChildren(true);
            timeline.applyProgress(timeline.progress, true);
        }
    }

    public static void applyInterpolated(PropertyAnimator animator, EasingInterpolator interpolator) {
        Timeline timeline = animator.scheduler;

        if (timeline != null && timeline.state != STATE_PENDING) {
            if (animator.progress > 0.0F && animator.progress < 1.0F) {
                final float progress = animator.progress;
                final boolean reverse = isReversing(animator);
                final float interpolated = InterpolatorFactory.interpolate(progress, interpolator, animator.interpolator, reverse);
                final int relative = (int) (interpolated * animator.duration);
                final int position = relative + animator.getEffectiveValue();

                if (!timeline.adjustStartTime(position)) {
                    timeline.applyProgress(MathUtils.ratio(position, timeline.duration), true);
                }
            }
        }
    }

    /**
     * Do the frame update immediately with current time, deliver progress event.
     *
     * @param currentMillis The current millisecond time for frame update progress calculation.
     */
    public final void doFrame(long currentMillis) {
        // Finish now when finishing was deferred to this frame.
        if (hasFlag(FLAG_FINALIZING)) {
            // The deferred finish consumes this frame without advancing progress.
            finish(root.defaultStopMode, false);
            return;
        }

        // The first frame after a start or repeat anchors time, so elapsed is 0.
        if (startTime < 0L) {
            // Record the start time in millisecond for current playing.
            startTime = currentMillis;
        }

        final boolean reverse = hasFlag(FLAG_REVERSING);
        final int elapsed = (int) (currentMillis - startTime);
        // Reversed position counts down, e.g. duration 1000, elapsed 250 gives 750.
        int position = reverse ? duration - elapsed : elapsed;

        boolean isOnStop = false;

        // The XOR flips the test for reverse play. Forward with stop 500: position 520 clamps to
        // 500. Reverse with stop 500: position 480 clamps too. When the stop equals duration,
        // reaching the end pauses instead of repeating.
        if (stops != null
                && (position == currentStop || ((position > currentStop) ^ reverse))) {
            // Clamp to the stop position and pause there.
            position = currentStop;

            isOnStop = true;
        }

        final float ratio = MathUtils.ratio(position, duration);

        // Deliver a progress update for current timeline.
        final boolean completed = applyProgress(ratio, false);

        // False means no enabled child is still running.
        if (completed == false) {
            finish(root.defaultStopMode, true);

        } else if (isOnStop) {
            pause();

        } else if ((!reverse && ratio == 1.0F) || (reverse && ratio == 0.0F)) {
            // Repeat while the repeat count allows it, else finish.
            final boolean continued = repeatCount == -1 || iterations < repeatCount;

            if (continued) {
                root.notifyRepeat();

                // Reverse the timeline before next playing in reverse repeat mode.
                if (repeatMode == 1) {
                    // Must run before startTime is reset. With startTime still set, setReversed
                    // takes the direction-switch branch rather than the finish-before-first-frame
                    // branch.
                    reverse();
                }

                // Set start time to -1L to make next playing know a reset
                // have been done, and set iterations for next action judgment.
                startTime = -1L;
                iterations += 1;

            } else {
                finish(root.defaultStopMode, false);
            }
        }
    }

    /**
     * Start or stop scheduling of the timeline.
     *
     * @param scheduled The state set to scheduler scheduled or not.
     * @param defer True to receive the first frame update on the next frame.
     */
    private void setScheduled(boolean scheduled, boolean defer) {
        // The flag guards against enqueuing or dequeuing the same timeline twice.
        if (hasFlag(FLAG_SCHEDULED) != scheduled) {
            setFlag(FLAG_SCHEDULED, scheduled);

            if (scheduled) {
                FrameScheduler.getInstance().enqueue(this, defer);
            } else {
                FrameScheduler.getInstance().dequeue(this);
            }
        }
    }

    /**
     * Update the progress of all enabled children.
     *
     * @return True while any child is still running, or when nothing had to be updated.
     */
    private boolean applyProgress(float progress, boolean force) {
        // Returns true when nothing was updated (no children, or unchanged progress without
        // force), so doFrame does not finish on an idle frame.
        boolean updated;

        if (children != null && (force || this.progress != progress)) {
            final int position = (int) (duration * progress);

            if (hasFlag(FLAG_SEQUENTIAL) && children.length > 1) {
                // Old position in millis, or -1 when the stored progress is negative.
                final int pivot = this.progress < 0.0F ? -1 : (int) (duration * this.progress);
                boolean needsSort = false;

                for (Transition child : children) {
                    final int start = child.getEffectiveValue();
                    final int end = start + child.duration;
                    // Re-sort only when some child's start or end lies between the old and new
                    // positions.
                    needsSort |= (position >= start) != (pivot >= start) || (position > end) != (pivot > end);
                }

                if (needsSort) {
                    // The comparator is one shared static instance, so the pivot must be set right
                    // before each sort.
                    PROGRESS_ORDER.pivot = position;
                    Arrays.sort(children, PROGRESS_ORDER);
                }
            }

            this.progress = progress;
            updated = false;

            for (Transition transition : children) {
                if (transition.isEnabled()) {
                    // Child ratio example: position 400, start 300, duration 200 gives 0.5. Before
                    // its start a child gets 0; a zero-duration child gets 1 once reached.
                    updated |= transition.updateProgress(
                            MathUtils.ratio(position - transition.getEffectiveValue(), transition.duration), force);
                }
            }

        } else {
            updated = true;
        }

        return updated;
    }

    /**
     * Calculate the next stop position in the playing direction.
     */
    private void updateStop() {
        if (stops != null) {
            // stops must be sorted ascending for the binary search.
            final int current = (int) (duration * progress);
            // Try to search stop value in array which equals current animation progress.
            final int searched = Arrays.binarySearch(stops, current);

            if (searched >= 0) {
                if (hasFlag(FLAG_REVERSING)) {
                    if (stops[searched] == duration) {
                        currentStop = duration;
                    } else {
                        currentStop = searched > 0 ? stops[searched - 1] : 0;
                    }
                } else {
                    if (stops[searched] == 0) {
                        currentStop = 0;
                    } else {
                        // Exact hit: take the neighbouring stop in the playing direction, or
                        // duration past the last one. With stops {200, 500}, forward from 200
                        // gives 500.
                        currentStop = searched + 1 < stops.length ? stops[searched + 1] : duration;
                    }
                }

            } else {
                // Not on a stop: take the nearest stop from the insertion point.
                if (hasFlag(FLAG_REVERSING)) {
                    // Miss, with stops {200, 500} and duration 1000: forward from 300 (search -2)
                    // gives 500, and from 600 (search -3) gives duration. Reverse from 300 gives
                    // 200, and from 100 (search -1) gives 0.
                    currentStop = searched >= -1 ? 0 : stops[-searched - 2];
                } else {
                    currentStop = searched < -stops.length ? duration : stops[-searched - 1];
                }
            }
        }
    }

    /**
     * Calculate and get the total duration for the timeline animation.
     *
     * @return True for the scheduler has refreshed the timeline duration.
     */
    private boolean recomputeDuration() {
        boolean updated = false;

        if (hasFlag(FLAG_DIRTY)) {
            setFlag(FLAG_DIRTY, false);

            // Resets the root and zeroes its delay before reading its extent.
            root.reset();
            root.setDelay(0);

            duration = root.currentValue + root.duration + root.offset;
            updated = true;
        }

        return updated;
    }

    /**
     * Notify all transitions that are pending a start, in order of their effective value.
     */
    private void startChildren(boolean ignoreSelf) {
        // Quit for empty transition state.
        if (children == null) {
            return;
        }

        if (ignoreSelf) {
            root.finishBuild();
        }

        Transition[] updatePendings = null;
        int updateSize = 0;

        for (Transition transition : children) {
            if (transition.isUpdatePending()) {
                if (updatePendings == null) {
                    updatePendings = new Transition[children.length];
                }

                updatePendings[updateSize++] = transition;
            }
        }

        if (updateSize <= 0) {
            return;
        }

        // Sort by effective value so equal starts are grouped.
        if (updateSize > 1) {
            // Sorted ascending so transitions sharing a start position form one contiguous group.
            Arrays.sort(updatePendings, 0, updateSize, START_ORDER);
        }

        // Move the progress to each start position, mark the transitions starting there,
        // then restore the saved progress.
        final float savedProgress = progress;
        final int savedDuration = duration;

        int effectiveValue, statIndex;

        // statIndex ends as the group size, so the outer loop jumps to the next distinct start.
        for (int i = 0; i < updateSize; i += statIndex) {
            Transition transition = updatePendings[i];

            effectiveValue = transition.getEffectiveValue();
            // Each group is marked done only after the timeline progress reaches its start.
            applyProgress(MathUtils.ratio(effectiveValue, savedDuration), false);

            for (statIndex = 0; i + statIndex < updateSize; statIndex += 1) {
                Transition statChild = updatePendings[i + statIndex];

                if (statChild.getEffectiveValue() != effectiveValue) {
                    break;
                }

                statChild.markDone();
            }
        }

        // Restores the caller's progress after visiting every start position.
        applyProgress(savedProgress, false);
    }

    /**
     * Calculate new start time so that the running timeline continues from the given position.
     *
     * @param elapsed The local elapsed time updated as user reverse the timeline.
     * @return True for the scheduler update the animation time related state.
     */
    private boolean adjustStartTime(int elapsed) {
        boolean adjusted = false;

        // Only a running timeline with an anchored start time can be shifted.
        if (state == STATE_RUNNING && startTime >= 0L) {
            adjusted = true;
            // Change startTime to imitate the animation has ran up to the position.
            final int delta = hasFlag(FLAG_REVERSING) ? duration - elapsed : elapsed;
            startTime = SystemClock.uptimeMillis() - delta;
        }

        return adjusted;
    }

    private void setFlag(int flag, boolean on) {
        if (on) {
            flags |= flag;
        } else {
            flags &= ~flag;
        }
    }

    private boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    /** The comparator for sorting the transition objects with their start delay. */
    private static final StartComparator START_ORDER;

    /** The comparator for sorting the transition objects as progress pivot changed. */
    private static final PivotComparator PROGRESS_ORDER;

    static {
        START_ORDER = new StartComparator();
        PROGRESS_ORDER = new PivotComparator();
    }
}
