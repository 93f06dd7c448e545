/*
 * When the fade-out transition changes state, detaches the view the fader recorded as fading out
 * from its parent, if it is still attached. It then clears that reference, so later calls do
 * nothing. It acts on any state change, whatever the finished flag says.
 */
package com.ucweb.ui.view;

import android.view.View;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class CrossFadeEndListener extends TransitionListener {
    final ViewCrossFader owner;

    CrossFadeEndListener(ViewCrossFader owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(Transition transition, boolean finished) {
        if (this.owner.animatingView != null) {
            View view = this.owner.animatingView;
            if (view != null && view.getParent() != null) {
                FluxViewAnimator.removeFromParent(view);
            }
            this.owner.animatingView = null;
        }
    }
}
