/*
 * Bridges a transition listener to PulseAnimator: every onStateChanged callback calls notifyStop
 * on the owner, whatever transition or flag it carries.
 */
package com.ucweb.tv.remote;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class AnimationStopListener extends TransitionListener
{
    final PulseAnimator owner;

    AnimationStopListener(PulseAnimator animator){
        super();
        owner = animator;
    }

    @Override
    public final void onStateChanged(Transition transition, boolean flag)
    {
        owner.notifyStop();
    }
}
