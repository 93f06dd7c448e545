/*
 * Sends an animator back to its manager's pool whenever the animator reports a state change,
 * whether or not it was abandoned.
 */
package com.ucweb.ui.flux.util.animation;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

/**
 * Listener to recycling the view-bound view animators.
 */
final class AnimatorRecycler extends TransitionListener {
    /** owner */
    final ViewAnimationManager owner;

    AnimatorRecycler(ViewAnimationManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(Transition animator, boolean abandoned) {
        owner.pool.recycle(animator);
    }
}
