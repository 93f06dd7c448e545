/*
 * On each transition update, advances the view's angle by 5 degrees, wrapping below 360, and
 * pushes the new angle to its dispatcher. For example, 357 becomes 2.
 */
package com.ucweb.ui.view;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class RotateUpdateListener extends TransitionListener {
    final RotateImageView rotateView;

    RotateUpdateListener(RotateImageView rotateImageView) {
        rotateView = rotateImageView;
    }

    @Override
    public final void onUpdate(Transition transition) {
        rotateView.angle = (rotateView.angle + 5.0f) % 360.0f;
        rotateView.dispatcher.setRotation(rotateView.angle);
    }
}
