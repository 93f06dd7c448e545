/*
 * Transition listener that puts its WebTabProgressBar into state 0 on every reported state change,
 * whatever the removed flag is.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class ProgressBarStateListener extends TransitionListener {
    final WebTabProgressBar bar;

    ProgressBarStateListener(final WebTabProgressBar _bar) {
        bar = _bar;
    }

    @Override
    public final void onStateChanged(final Transition transition, final boolean removed) {
        WebTabProgressBar.switchState(bar, 0);
    }
}
