/*
 * Holds the playback state of an animated property: delay, current and target values, position,
 * duration, progress and stop mode. It also keeps a bit field of enabled, root, duration-set and
 * state-changed flags. Playback controls first check that the transition is a root, meaning bit 2
 * is set, and then forward to the Timeline kept in scheduler, which getDriver creates on first
 * use. updateProgress and applyStopMode are the two places that change progress: the first
 * notifies the optional listener, and the second raises the state-changed bit that
 * consumeStateChanged reads and clears. Subclasses supply copying, targets and property updates by
 * overriding the protected hooks.
 */
package com.ucweb.ui.flux.animation2;

import com.ucweb.ui.flux.animation.interpolator.EasingInterpolator;

/**
 * Effects for property melting of an object.
 * @see com.ucweb.ui.flux.animation2
 */
public abstract class Transition {
    /*<PLAYING>*/
    protected int delay;
    protected int currentValue;
    protected int offset;
    protected int position;
    protected int targetValue;
    protected int duration;
    protected float progress;
    protected int defaultStopMode;
    /*</PLAYING>*/

    /*<FLAGS>*/
    // bit 1: enabled, bit 2: dirty, bit 4: duration set, bit 8: state changed
    private int flags = 1 | 2;
    /*</FLAGS>*/

    Timeline scheduler;

    /*<EVENTS>*/
    private TransitionListener listener;
    /*</EVENTS>*/

    public Transition() {
        // All counters start at zero, and duration -1 means no duration yet; flags start as 1 | 2,
        // so a new transition is enabled and counts as a root for checkRoot.
        offset = position = currentValue = targetValue = 0;
        progress = 0;
        duration = -1;
        defaultStopMode = 0;
        delay = 0;
    }

    @Override
    public Object clone() {return createCopy();}

    /**
     * Every control method returns this for chaining; those that go through getDriver throw on a
     * non-root transition.
     */
    public Transition reverse() {return setReversed(true);}
    /**
     * Forwards the direction flag to the driver's start, creating the Timeline first if needed.
     */
    public Transition setReversed(boolean backward) {getDriver(this).start(backward); return this;}
    public Transition rewind() {return setRewound(true);}
    public Transition seekToDefault() {return seek(defaultStopMode);}
    /**
     * Unlike the getDriver callers, seek and start do nothing while no Timeline exists; seek
     * passes the mode to finish together with true.
     */
    public Transition seek(int mode) {checkRoot(this); if (scheduler != null) scheduler.finish(mode, true); return this;}
    public Transition setFraction(float fraction) {getDriver(this).setProgress(fraction); return this;}
    public Transition start() {checkRoot(this); if (scheduler != null) scheduler.resume(); return this;}
    /**
     * Seeks to the default stop mode first, then restarts in the given direction.
     */
    public Transition setRewound(boolean backward) {seekToDefault().setReversed(backward); return this;}
    public Transition setStartValue(int value) {getDriver(this).setEasingMode(value); return this;}
    public Transition pause() {getDriver(this).reverse(); return this;}
    public Transition setAutoReverse(boolean autoReverse) {getDriver(this).setReversed(autoReverse); return this;}
    public Transition setRepeatCount(int count) {getDriver(this).setRepeatCount(count); return this;}
    public Transition setRepeatMode(int mode) {getDriver(this).setRepeatMode(mode); return this;}
    public Transition setFillEnabled(boolean sequential) {getDriver(this).setSequential(sequential); return this;}
    /**
     * Reads progress from the Timeline, or 0 when none has been created.
     */
    public final float getValue() {checkRoot(this); return scheduler != null ? scheduler.getProgress() : 0;}

    /**
     * Hooks for subclasses: the base copy is null, and setting targets or finishing a build does
     * nothing.
     */
    public Transition createCopy() {return null;}
    public Transition setTargets(Object...values) {return this;}
    public Transition finishBuild() {return this;}

    public Transition setEnabled(boolean enabled) {if (enabled) flags |= 1; else flags &= ~1; return this;}
    /**
     * -1 is rejected here, yet applyStopMode still maps a stored -1 to 0.
     */
    public Transition setDefaultStopMode(int stopMode) {if (stopMode == -1) throw new RuntimeException("can't set the default stop mode unspecified."); defaultStopMode = stopMode; return this;}
    /**
     * Negative values are rejected, and an unchanged value skips all work; otherwise both target
     * and current value take it and the Timeline position is resynced.
     */
    public Transition setTargetValue(int value) {MathUtils.requireNonNegative(value); if (targetValue != value) {targetValue = value; currentValue = value; Timeline.syncPosition(this);} return this;}
    /**
     * Bit 4 is set even when the duration is unchanged, so isDurationSet reports any explicit
     * call; only a real change reassigns the duration and resyncs.
     */
    public Transition setDuration(int duration) {MathUtils.requireNonNegative(duration); flags |= 4; if (this.duration != duration) {assignDuration(duration); Timeline.syncPosition(this);} return this;}
    public Transition setListener(TransitionListener listener) {this.listener = listener; return this;}

    public final boolean isEnabled() {return (flags & 1) != 0;}
    /**
     * Iteration and playing state are looked up through Timeline's static helpers rather than
     * stored here.
     */
    public final int getIteration() {return Timeline.getState(this);}
    public final boolean isPlaying() {return Timeline.isPlaying(this);}
    public final int getPosition() {return position;}

    protected void notifyStart() {if (listener != null) listener.onStart();}
    protected void notifyEnd(boolean end) {if (listener != null) listener.onStateChanged(this, end);}
    protected void notifyRepeat() {if (listener != null) {TransitionListener cb = listener;}}
    protected void notifyReverse() {if (listener != null) {TransitionListener cb = listener;}}

    /**
     * Reads and clears bit 8 in one call, so each state change is reported once.
     */
    final boolean consumeStateChanged() {boolean changed = (flags & 8) != 0; flags &= ~8; return changed;}
    /**
     * The listener hears only forced or actual changes, but true is returned either way.
     */
    boolean updateProgress(float percent, boolean force) {if (force || progress != percent) {progress = percent; if (listener != null) listener.onUpdate(this);} return true;}

    /**
     * Triggers an operation while the animation is stopped.
     * @see Transition#setDefaultStopMode(int)
     * @param why the stop mode; -1 uses the default stop mode.
     */
    protected void applyStopMode(int why) {
        // Example: why -1 with defaultStopMode 2 becomes 2, while a stored -1 falls back to 0,
        // which keeps progress as it is.
        if (why == -1) {
            why = defaultStopMode;
            if (why == -1) why = 0;
        }

        float newProgress, oldProgress = progress;
        switch (why) {
          // Mode 1 jumps to the start of the current direction: 1 when reversed, else 0.
          case 1:
              newProgress = Timeline.isReversed(this) ? 1 : 0;
              break;

          // Mode 2 jumps to the end of the current direction.
          case 2:
              newProgress = Timeline.isReversed(this) ? 0 : 1;
              break;

          // Modes 3 and 4 ignore direction.
          case 3:
              newProgress = 0;
              break;

          case 4:
              newProgress = 1;
              break;

          // Mode 0 and unknown modes leave progress unchanged.
          default:
              newProgress = oldProgress;
              break;
        }

        // Bit 8 is raised only when progress really moved; for example, 0.4 to 1 under mode 4
        // raises it, while 1 to 1 does not.
        if (oldProgress != (progress = newProgress)) flags |= 8;
    }

    /**
     * Rewinds the counters: position goes to the full duration, and the current value goes back to
     * the target.
     */
    protected void reset() {position = duration; currentValue = targetValue;}
    protected void setDelay(int delay) {this.delay = delay;}
    protected void markDone() {}
    protected boolean isUpdatePending() {return false;}
    protected void assignDuration(int duration) {this.duration = duration;}
    protected void setInterpolator(EasingInterpolator interpolator) {}

    /**
     * Copies every playback field and shares the same listener object.
     */
    protected Transition copyTo(Transition other) {
        other.flags = flags;
        other.defaultStopMode = defaultStopMode;
        other.position = position;
        other.currentValue = currentValue;
        other.offset = offset;
        other.duration = duration;
        other.targetValue = targetValue;
        other.delay = delay;
        other.progress = progress;
        other.listener = listener;

        // A Timeline is copied only for a root transition that has one; otherwise the copy keeps
        // whatever scheduler it already had.
        if (isDirty()) {
            Timeline driver = scheduler;
            if (driver != null)
                other.scheduler = driver.copyTo(new Timeline(other));
        }
        return other;
    }

    /**
     * The current value offset by the delay; for example, delay 100 and value 50 give 150.
     */
    protected final int getEffectiveValue() {return delay + currentValue;}
    protected final void clearDirty() {flags &= ~2;}
    protected final void markDirty() {flags |= 2;}
    private boolean isDirty() {return (flags & 2) != 0;}
    protected final boolean isDurationSet() {return (flags & 4) != 0;}

    /**
     * Bit 2 serves as the root mark, so after clearDirty every control call throws.
     */
    private static void checkRoot(Transition transition) {if (!transition.isDirty()) throw new RuntimeException("Not root transition.");}
    /**
     * Creates a Timeline for the transition when scheduler is null, then returns scheduler.
     */
    private static Timeline getDriver(Transition transition) {checkRoot(transition); if (transition.scheduler == null) new Timeline(transition); return transition.scheduler;}
    /**
     * Guards changes that must not happen during play.
     */
    static void checkNotPlaying(Transition transition) {if (Timeline.isPlaying(transition)) throw new RuntimeException("Unsupported operation when playing");}
}
