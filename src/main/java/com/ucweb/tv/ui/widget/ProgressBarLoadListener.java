/*
 * Transition listener that passes every animation update to WebTabProgressBar.updateProgress for
 * the bar given at construction.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class ProgressBarLoadListener extends TransitionListener {
    final WebTabProgressBar bar;

    ProgressBarLoadListener(final WebTabProgressBar _bar) {
        bar = _bar;
    }

    @Override
    public final void onUpdate(final Transition transition) {
        WebTabProgressBar.updateProgress(bar);
    }
}
