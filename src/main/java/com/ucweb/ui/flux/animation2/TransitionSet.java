/*
 * Animates many targets as one transition. Each non-null target is wrapped by a PropertyFactory
 * into a PropertyHandler, and each update maps the set's fraction onto every handler whose target
 * is still alive. Per-child start values, and either per-child end values or one shared tag, come
 * from a StateProvider, or from a SetStateProvider built on the set's own evaluator. The flags2
 * bits record what the next update must do: bit 1 re-pushes provider values and forces an apply,
 * bit 2 makes updateProgress skip the children, bit 8 fixes a single start target, and bit 16
 * selects the shared tag. Builder calls set and clear these bits, while updateProgress,
 * isUpdatePending and the provider read them.
 */
package com.ucweb.ui.flux.animation2;

import com.ucweb.ui.flux.animation.interpolator.EasingInterpolator;
import com.ucweb.ui.flux.animation.value.ObjectValue;
import com.ucweb.ui.flux.property.PropertyFactory;
import com.ucweb.ui.flux.property.PropertyHandler;
import com.ucweb.ui.flux.property.TransformPropertyHandler;

import java.util.Arrays;

/**
 * Manipulates multiple properties or targets collectively.
 * @see PropertyAnimator
 */
public final class TransitionSet extends PropertyAnimator {
    /**
     * Bit 1: provider values must be pushed to the children and the next update forced;
     * dispatchStateProviderIfNeeded clears it.
     */
    private final static int SET_CHILDREN      = 1 << 0;
    /**
     * Bit 2: while set, updateProgress returns true without touching the children; markDone,
     * setTarget and a sequential provider clear it.
     */
    private final static int SET_SEQUENCE      = 1 << 1;
    /**
     * Bit 4: makes isUpdatePending call updateFlags.
     */
    private final static int SET_SEQUENTIAL    = 1 << 2;
    /**
     * Bit 8: the start comes from one target; it keeps bit 2 from being set again and makes
     * isUpdatePending false.
     */
    private final static int SET_SINGLE_TARGET = 1 << 3;
    /**
     * Bit 16: every child's offset gets one shared tag.
     */
    private final static int SET_UNIQUE_TAG    = 1 << 4;

    /**
     * Builds one handler per target in setValues, so it must be set before any targets are, as
     * create does.
     */
    private PropertyFactory creator;
    /**
     * Null means no targets; otherwise it holds handlers only for non-null values, in input order.
     */
    private PropertyHandler[] children;

    /**
     * Null until it is set, or until the first dispatch creates a SetStateProvider.
     */
    private StateProvider stateProvider;
    /**
     * Shared end value returned by SetStateProvider.getTag; setTagValue clears it.
     */
    Object tag;

    /**
     * When present, updateProgress and reset use its start and end instead of the plain fraction
     * and duration.
     */
    private IntRange range;

    /**
     * -1 until setMode gives the property mode passed to each handler.
     */
    private int mode = -1;
    /**
     * Every set begins with a provider dispatch pending, child updates skipped and bit 4 on.
     */
    int flags2 = SET_CHILDREN | SET_SEQUENCE | SET_SEQUENTIAL;

    /**
     * Both copy hooks route into copySetTo, so the set's own fields travel with the inherited
     * ones.
     */
    protected final PropertyAnimator copyAnimatorTo(Transition transition) {return copySetTo(transition);}

    @Override
    protected final Transition copyTo(Transition transition) {return copySetTo(transition);}

    //<editor-fold desc="override animator api">
    /*<APPLY>*/
    public final PropertyAnimator applyFraction(float fraction) {
      // The apply* methods and the overriding set* methods all delegate to the inherited with*
      // methods; they differ only in the type they return.
      super.withFraction(fraction);
      return this;
    }
    public final PropertyAnimator applyInterpolator(EasingInterpolator interpolator) {
      super.withInterpolator(interpolator);
      return this;
    }
    public final PropertyAnimator applyListener(TransitionListener listener) {
      super.withListener(listener);
      return this;
    }
    /*</APPLY>*/
    /*<START>*/
    @Override
    public final Transition setFraction(float fraction) {
      super.withFraction(fraction);
      return this;
    }
    @Override
    public final Transition setListener(TransitionListener listener) {
      super.withListener(listener);
      return this;
    }
    /*</START>*/
    /*<FINISH>*/
    @Override public final Transition setTargets(Object[] values) {return setValues(values);}
    @Override public final PropertyAnimator setTo(Object value) {return setTagValue(value);}
    @Override public final Object clone() {return cloneSet();}
    @Override public final PropertyAnimator setFrom(Object value) {return setTarget(value);}
    /**
     * Several apply* names forward to differently named parents: auto start to withAutoReverse,
     * repeat interval to withTargetValue, repeat limit to withDuration and speed factor to
     * withDefaultStopMode.
     */
    public final PropertyAnimator applyAutoStart(boolean autoStart) {super.withAutoReverse(autoStart); return this;}
    public final PropertyAnimator applyRepeatInterval(int interval) {super.withTargetValue(interval); return this;}
    public final PropertyAnimator applyRewound(boolean backward) {super.withRewound(backward); return this;}
    public final PropertyAnimator applyRepeatLimit(int limit) {super.withDuration(limit); return this;}
    public final PropertyAnimator applyReversed(boolean reverse) {super.withReversed(reverse); return this;}
    public final PropertyAnimator applySpeedFactor(int factor) {super.withDefaultStopMode(factor); return this;}
    public final PropertyAnimator applyEnabled(boolean enabled) {super.withEnabled(enabled); return this;}
    @Override public final Transition setEnabled(boolean enabled) {super.withEnabled(enabled); return this;}
    public final PropertyAnimator applyStartValue(int value) {super.withStartValue(value); return this;}
    @Override public final Transition setAutoReverse(boolean reverse) {super.withAutoReverse(reverse); return this;}
    public final PropertyAnimator applyRepeatMode(int mode) {super.withRepeatMode(mode); return this;}
    @Override public final Transition setRewound(boolean backward) {super.withRewound(backward); return this;}
    public final PropertyAnimator applyPause() {super.withPause(); return this;}
    public final PropertyAnimator applyRepeatCount(int count) {super.withRepeatCount(count); return this;}
    @Override public final Transition setReversed(boolean reverse) {super.withReversed(reverse); return this;}
    /**
     * Reset playback forwards to withStart, stop all to withSeekToDefault, skip to start to
     * withRewind and dirty to withReverse.
     */
    public final PropertyAnimator applyResetPlayback() {super.withStart(); return this;}
    public final PropertyAnimator applySeek(int position) {super.withSeek(position); return this;}
    @Override public final Transition setDuration(int duration) {super.withDuration(duration); return this;}
    public final PropertyAnimator applyStopAll() {super.withSeekToDefault(); return this;}
    @Override public final Transition setTargetValue(int value) {super.withTargetValue(value); return this;}
    public final PropertyAnimator applySkipToStart() {super.withRewind(); return this;}
    @Override public final Transition setDefaultStopMode(int mode) {super.withDefaultStopMode(mode); return this;}
    public final PropertyAnimator applyDirty() {super.withReverse(); return this;}
    @Override public final Transition setRepeatMode(int mode) {super.withRepeatMode(mode); return this;}
    public final PropertyAnimator duplicate() {return cloneSet();}
    /**
     * Finishes a build by restoring the skip bit through updateFlags.
     */
    @Override public final Transition finishBuild() {return updateFlags();}
    @Override public final Transition setRepeatCount(int count) {super.withRepeatCount(count); return this;}
    @Override public final Transition createCopy() {return cloneSet();}
    @Override public final Transition setStartValue(int value) {super.withStartValue(value); return this;}
    @Override public final Transition pause() {super.withPause(); return this;}
    @Override public final Transition seek(int position) {super.withSeek(position); return this;}
    @Override public final Transition start() {super.withStart(); return this;}
    @Override public final Transition seekToDefault() {super.withSeekToDefault(); return this;}
    @Override public final Transition rewind() {super.withRewind(); return this;}
    @Override public final Transition reverse() {super.withReverse(); return this;}
  /*</FINISH>*/
    //</editor-fold>

    //<editor-fold desc="internal">
    private TransitionSet(boolean createModuleAnimator) {if (createModuleAnimator) setEvaluator(new ObjectValue());}
    /**
     * A fresh ObjectValue holds the set's start and end values. Clones pass false instead, because
     * copySetTo shares the original's evaluator and overwrites every flag anyway.
     */
    private TransitionSet() {this(true);}

    /**
     * Creates a TransitionSet with the given values.
     * @param creator creates a property handler for each target.
     * @param mode property mode passed to each handler.
     * @param values Multiple targets.
     */
    public static TransitionSet create(PropertyFactory creator, int mode, Object... values) {
        // Rejects a null factory before any state exists.
        if (creator == null) throw new RuntimeException("targetProxyCreator can't be null");
        TransitionSet set = new TransitionSet();
        set.creator = creator;
        // The mode is set before the targets, so setMode finds no handlers and setValues then
        // builds each one with that mode; for example, mode 3 gives every handler mode 3, while -1
        // from createDefault makes setMode a no-op.
        set.setMode(mode).setValues(values);
        return set;
    }
    /**
     * Uses the transform handler factory.
     */
    public static TransitionSet createWithMode(int mode, Object... values) {return create(TransformPropertyHandler.FACTORY, mode, values);}
    public static TransitionSet createDefault(Object... values) {return createWithMode(-1, values);}

    /**
     * Specifies its targets.
     * Targets can't be changed while this set is attached to a running {@link Timeline}.
     */
    public final TransitionSet setValues(Object... values) {
        // Refuses while the Timeline is playing, even when the call only clears targets.
        checkNotPlaying(this);
        if (values != null && values.length != 0) {
            int mode = this.mode;
            PropertyFactory creator = this.creator;
            int n = 0;
            // Counts non-null values first; for example, {a, null, b} gives n = 2, with handlers
            // for a and b at indices 0 and 1.
            for (Object value : values) if (value != null) ++n;
            PropertyHandler[] props = children;
            // Reuses the current array when the count matches; copySetTo gives each clone its own
            // copy, so reuse does not reach clones.
            if (props == null || props.length != n) props = new PropertyHandler[n];
            int index = 0;
            for (Object value : values) {
                if (value != null)
                    props[index++] = creator.create(value, mode);
            }
            children = props;
            // New handlers need provider values pushed and, unless a single start target is fixed,
            // the skip bit set again.
            flags2 |= SET_CHILDREN;
            if ((flags2 & SET_SINGLE_TARGET) == 0) flags2 |= SET_SEQUENCE;
        } else children = null;
        return this;
    }

    /** Sets the property mode of all targets. */
    public final TransitionSet setMode(int mode) {
        // Only a real change checks play state and updates the ids of existing handlers.
        if (this.mode != mode) {
            checkNotPlaying(this);
            this.mode = mode;
            PropertyHandler[] children = this.children;
            if (children != null) {
                for (PropertyHandler handler : children)
                    handler.setPropertyId(mode);
            }
            flags2 |= SET_CHILDREN;
            if ((flags2 & SET_SINGLE_TARGET) == 0) flags2 |= SET_SEQUENCE;
        }
        return this;
    }

    /** Specifies its start target and always calculates from that one. */
    public final TransitionSet setTarget(Object from) {
        // Compared by identity, so an equal but distinct object still switches the start target.
        if (evaluator.getStartValue() != from) {
            // Switches to single-target mode: clears the skip bit so updates reach the children,
            // and marks provider values for a re-push.
            flags2 &= ~SET_SEQUENCE;
            flags2 |= SET_SINGLE_TARGET | SET_CHILDREN;
            // super.setFrom calls PropertyAnimator's version, since this class overrides setFrom
            // to route here.
            super.setFrom(from);
        }
        return this;
    }

    /** Specifies its end value. */
    public final TransitionSet setTagValue(Object to) {
        // Runs even for the same end value while a shared tag is active, so calling it always
        // leaves tag mode.
        if (evaluator.getEndValue() != to || (flags2 & SET_UNIQUE_TAG) != 0) {
            tag = null;
            flags2 &= ~SET_UNIQUE_TAG;
            flags2 |= SET_CHILDREN;
            super.setTo(to);
        }
        return this;
    }

    private TransitionSet updateFlags() {
        // Single-target sets keep bit 2 cleared; other sets get it back, and get bit 1 too when a
        // shared tag is active.
        if ((flags2 & SET_SINGLE_TARGET) == 0) {
            flags2 |= SET_SEQUENCE;
            if ((flags2 & SET_UNIQUE_TAG) != 0) flags2 |= SET_CHILDREN;
        }
        return this;
    }

    /** Extracts and calculates the new start/end value by specified provider. */
    public final TransitionSet setStateProvider(StateProvider provider) {
        // Every call requests a re-push; a null provider leaves the other bits alone, and dispatch
        // later builds a SetStateProvider.
        this.stateProvider = provider;
        flags2 |= SET_CHILDREN;
        if (provider != null) {
            // A sequential provider fixes the start per index, so the set acts as single-target;
            // otherwise the set returns to sequence mode.
            if (provider.isSequential()) {
                flags2 &= ~SET_SEQUENCE;
                flags2 |= SET_SINGLE_TARGET;
            } else {
                flags2 &= ~SET_SINGLE_TARGET;
                flags2 |= SET_SEQUENCE;
            }
            // isAbsolute chooses one shared tag over per-index end values.
            if (provider.isAbsolute()) {
                flags2 |= SET_UNIQUE_TAG;
            } else {
                flags2 &= ~SET_UNIQUE_TAG;
            }
        }
        return this;
    }

    @Override
    protected final void reset() {
        // With a range, position becomes the range end only when targets exist, and is otherwise
        // left as it is; without a range it becomes the duration.
        if (range != null) {
            if (children != null)
                position = range.getEnd();
        } else {
            position = duration;
        }
        currentValue = targetValue;
    }

    @Override
    protected final void markDone() {
        // Captures each live target's current value and clears bit 2, so the next update applies
        // to the children.
        for (PropertyHandler child : children) {
            if (child.isTargetAlive()) child.readValue();
        }
        flags2 &= ~SET_SEQUENCE;
    }

    @Override
    protected final void notifyStart() {
        super.notifyStart();
        // Children hear start after the listener, and a provider also forces a re-push, so its
        // values are read again on each run.
        notifyChildren(true);
        if (stateProvider != null) {
            flags2 |= SET_CHILDREN;
        }
    }

    @Override
    protected final void notifyEnd(boolean finished) {
        super.notifyEnd(finished);
        // The listener is told first, then live children stop playing.
        notifyChildren(false);
    }

    @Override
    protected final boolean isUpdatePending() {
        // Nothing is pending without targets, or with a fixed single start target.
        if (children == null || (flags2 & SET_SINGLE_TARGET) != 0) return false;
        // With bit 4, updateFlags sets bit 2 and the answer is true; without bit 4, the answer is
        // true only if bit 2 is already set.
        if ((flags2 & SET_SEQUENTIAL) != 0) updateFlags();
        else if ((flags2 & SET_SEQUENCE) == 0) return false;
        return true;
    }

    @Override
    protected final boolean updateProgress(float fraction, boolean force) {
        PropertyHandler[] children = this.children;
        // With no handlers the method returns false and progress is not changed.
        if (children == null || children.length == 0) return false;
        // While bit 2 is set, the update is accepted without touching the children.
        if ((flags2 & SET_SEQUENCE) != 0) return true;
        // A pending re-push forces the apply even when the fraction is unchanged.
        force |= (this.flags2 & SET_CHILDREN) != 0;
        if ((flags2 & SET_CHILDREN) != 0)
            dispatchStateProviderIfNeeded();

        if (force || progress != fraction) {
            children = this.children;
            boolean reversing = Timeline.isReversing(this);
            int n = 0;
            // Without a range, one interpolated value goes to every live child.
            if (range == null) {
                EasingInterpolator interpolator = this.interpolator;
                float progress = interpolator != null ? interpolator.interpolate(fraction, reversing) : fraction;
                for (PropertyHandler child : children) {
                    if (child.isTargetAlive()) {
                        ++n;
                        child.applyFraction(progress);
                    }
                }

            } else {
                EasingInterpolator interpolator = this.interpolator;
                IntRange rect = range;
                // With a range, the position is scaled by the fraction: position 300 at 0.5 gives
                // 150, and with range start 100, MathUtils.ratio receives 50 and the duration. The
                // resulting ratio is the same for every child.
                int current = (int)(position * fraction);
                float ratio;
                float duration = this.duration;
                for (PropertyHandler child : children) {
                    if (child.isTargetAlive()) {
                        ++n;
                        ratio = MathUtils.ratio(current - rect.getStart(), duration);
                        if (interpolator != null) ratio = interpolator.interpolate(ratio, reversing);
                        child.applyFraction(ratio);
                    }
                }
            }

            // If no target is alive, the set returns false and leaves both progress and the
            // listener untouched.
            if (n != 0) {
                super.updateProgress(fraction, force);
                return true;
            }
            return false;
        }
        return true;
    }

    private TransitionSet copySetTo(Transition other) {
        TransitionSet set = (TransitionSet) other;
        // Creator, provider, range and tag are shared references, and a SetStateProvider built
        // earlier still reads its flags and evaluator from this set.
        set.flags2 = flags2;
        set.mode = mode;
        set.creator = creator;
        set.stateProvider = stateProvider;
        set.range = range;
        set.tag = tag;
        // The handler array is copied, but the handlers themselves are shared.
        if (children != null) set.children = Arrays.copyOf(children, children.length);
        // Inherited fields go through copyFields.
        super.copyFields(other);
        return set;
    }

    private void dispatchStateProviderIfNeeded() {
        // Cleared first, so each request pushes values once.
        flags2 &= ~SET_CHILDREN;
        StateProvider provider = this.stateProvider;
        if (provider == null) provider = this.stateProvider = new SetStateProvider(this);
        PropertyHandler[] children = this.children;

        // Sequential: the start value at index i goes to child i; for example, three children take
        // indices 0, 1 and 2.
        if (provider.isSequential()) {
            // start value
            int index = 0;
            for (PropertyHandler child : children) {
                child.value.setStartValue(provider.getStartValue(index++));
            }
        }

        // end value
        if (provider.isAbsolute()) {
            // Absolute: one tag becomes the offset of every child; otherwise each child takes the
            // end value at its own index.
            final Object unique = provider.getTag();
            for (PropertyHandler child : children) child.value.setOffsetValue(unique);
        } else {
            int index = 0;
            for (PropertyHandler child : children) {
                child.value.setEndValue(provider.getEndValue(index++));
            }
        }
    }

    private void notifyChildren(boolean started) {
        PropertyHandler[] handlers = children;
        if (handlers != null) {
            for (PropertyHandler handler : handlers) {
                // Handlers whose target is no longer alive are skipped.
                if (handler.isTargetAlive())
                    handler.setPlaying(started);
            }
        }
    }

    /**
     * Builds the clone by running copySetTo on a blank set.
     */
    private TransitionSet cloneSet() {return copySetTo(new TransitionSet(false));}
    //</editor-fold>

    //<editor-fold desc="chained animator api">
    public final TransitionSet withEnabled(boolean enabled) {super.withEnabled(enabled); return this;}
    /**
     * Chained variants return TransitionSet and map names as in the apply* group;
     * withStartValueOne always passes 1.
     */
    public final TransitionSet withDirty() {super.withReverse(); return this;}
    public final TransitionSet withSkipToStart() {super.withRewind(); return this;}
    public final TransitionSet withStopAll() {super.withSeekToDefault(); return this;}
    public final TransitionSet withFraction(float fraction) {super.withFraction(fraction); return this;}
    public final TransitionSet withResetPlayback() {super.withStart(); return this;}
    public final TransitionSet withAutoStart(boolean autoStart) {super.withAutoReverse(autoStart); return this;}
    public final TransitionSet withStartValueOne() {super.withStartValue(1); return this;}
    public final TransitionSet withSpeedFactor(int factor) {super.withDefaultStopMode(factor); return this;}
    public final TransitionSet withRepeatLimit(int limit) {super.withDuration(limit); return this;}
    public final TransitionSet withRepeatInterval(int interval) {super.withTargetValue(interval); return this;}
    public final TransitionSet withInterpolator(EasingInterpolator interpolator) {super.withInterpolator(interpolator); return this;}
    public final TransitionSet withListener(TransitionListener listener) {super.withListener(listener); return this;}
    //</editor-fold>
}
