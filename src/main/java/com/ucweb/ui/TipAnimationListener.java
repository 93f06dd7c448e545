/*
 * When the tip transition changes state, this hides the controller's current tip. If tips are
 * queued, it then shows the one at index 0 of pendingTips.
 */
package com.ucweb.ui;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class TipAnimationListener extends TransitionListener {
    final TipViewController owner;
    
    TipAnimationListener(TipViewController owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onStateChanged(Transition inst, boolean halted) {
        owner.hideTip();
        // The current tip is removed before the next is shown, so showTip always finds the slot
        // empty here.
        if (owner.pendingTips.size() > 0) {
            owner.showTip(owner.pendingTips.remove(0));
        }
    }
}
