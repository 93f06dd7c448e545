/*
 * Bridges a transition listener to PulseAnimator: the onStart callback of the transition it is
 * attached to calls notifyEnd on the owner.
 */
package com.ucweb.tv.remote;

import com.ucweb.ui.flux.animation2.TransitionListener;

final class AnimationEndListener extends TransitionListener
{
    final PulseAnimator owner;

    AnimationEndListener(PulseAnimator animator){
        super();
        owner = animator;
    }

    @Override
    public final void onStart()
    {
        owner.notifyEnd();
    }
}
