/*
 * Transition listener that ExpandPanel attaches to its expand animator; on each state change it
 * reports finished, but only while the panel's expanded flag is set, as hide sets it.
 */
package com.ucweb.ui.panel;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class CollapseEndListener extends TransitionListener {
    final ExpandPanel panel;

    CollapseEndListener(ExpandPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onStateChanged(Transition t, boolean isEnd) {
        if (this.panel.expanded) {
            this.panel.notifyFinished();
        }
    }
}
