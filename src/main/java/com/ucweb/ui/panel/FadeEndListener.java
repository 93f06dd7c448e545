/*
 * Transition listener that FadePanel attaches only for hide; each state change reports finished to
 * the panel's listener.
 */
package com.ucweb.ui.panel;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class FadeEndListener extends TransitionListener {
    final FadePanel panel;

    FadeEndListener(FadePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onStateChanged(Transition t, boolean isEnd) {
        this.panel.notifyFinished();
    }
}
