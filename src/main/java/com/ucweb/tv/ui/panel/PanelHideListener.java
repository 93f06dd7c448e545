/*
 * Passes the transition state changes of a PanelAnimator on to that animator's panel listener.
 */
package com.ucweb.tv.ui.panel;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class PanelHideListener extends TransitionListener {
    final PanelAnimator owner;

    PanelHideListener(PanelAnimator animator) {
        owner = animator;
    }

    @Override
    public final void onStateChanged(final Transition transition, boolean completing) {
        // Fires on every state change, whatever the value of completing.
        owner.notifyListener();
    }
}
