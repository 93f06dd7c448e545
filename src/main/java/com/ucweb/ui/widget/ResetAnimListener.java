/*
 * endListener of TileDragLayout's accepted-drop shrink animation. On a state change it unhooks
 * itself from the transition, so later runs of the shared scaleAnimator don't call it again. It
 * then removes the dragged tile and resets the layout.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class ResetAnimListener extends TransitionListener {
    final TileDragLayout owner;

    ResetAnimListener(TileDragLayout dragLayout) {
        owner = dragLayout;
    }

    @Override
    public final void onStateChanged(Transition transition, boolean finished) {
        transition.setListener((TransitionListener) null);
        FluxViewAnimator.removeFromParent((View) owner.dragTile);
        owner.reset();
    }
}
