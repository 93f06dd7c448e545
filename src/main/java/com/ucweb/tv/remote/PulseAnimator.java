/*
 * Animates the controller's view with a two-step TransitionGroup sequence that is built on the
 * first start or play. The first mode-6 set has target 0.7, tag value 1.1 and repeat limit 60; the
 * second has target 1.1, tag value 1.0, repeat limit 20 and speed factor 2. The first set's
 * listener calls notifyEnd and the second's calls notifyStop. reset points the group at the
 * current view whenever setView changes it.
 */
package com.ucweb.tv.remote;

import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;

public final class PulseAnimator extends ViewController
{
    private TransitionGroup animator;

    public PulseAnimator()
    {
    }

    @Override
    public final void start()
    {
        // start and play both build the group lazily, so either can be called first.
        createAnimator();
        animator.seekToDefaultTransition();
        animator.reverseTransition();
    }

    @Override
    public final void play()
    {
        createAnimator();
        if(animator.getIteration() != 1)
            animator.withDefaultStopMode(1);
    }

    @Override
    public final void reset()
    {
        // setView can call reset before any animator exists; the null check makes that a no-op.
        if(animator != null)
        {
            animator.seekToDefaultTransition();
            animator.setValues(new Object[] {
                view
            });
        }
    }

    private void createAnimator()
    {
        // Built once with the view current at that moment; reset later passes the current view
        // through setValues.
        if(animator == null)
        {
            animator = TransitionGroup.sequence(
                TransitionSet.createWithMode(6, new Object[] {
                    view
                }).setTarget(Float.valueOf(0.7F)).setTagValue(Float.valueOf(1.1F)).withRepeatLimit(60).withListener(new AnimationEndListener(this)), TransitionSet.createWithMode(6, new Object[] {
                    view
                }).setTarget(Float.valueOf(1.1F)).setTagValue(Float.valueOf(1.0F)).withRepeatLimit(20).withSpeedFactor(2).withListener(new AnimationStopListener(this))
            );
        }
    }
}
