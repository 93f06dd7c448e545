/*
 * Sends the interpolated value of each animator frame to the controller's listener as progress,
 * and reports the end of the flip on every state change, finished or not.
 */
package com.ucweb.ui.view.pager.flip.snap;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class SnapFlipListener extends TransitionListener {
    final SnapFlipController controller;

    SnapFlipListener(final SnapFlipController controller) {
        this.controller = controller;
    }

    @Override
    public final void onUpdate(final Transition animation) {
        final Float progress = (Float) controller.flux.getInterpolatedValue();
        controller.notifyProgress(progress);
    }

    @Override
    public final void onStateChanged(final Transition animation, final boolean finished) {
        controller.notifyFlipEnded();
    }
}
