/*
 * Transition listener that ExpandPanel attaches when shrinking; on each state change it reports
 * the panel's stored targetWidth as the new value.
 */
package com.ucweb.ui.panel;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class ExpandEndListener extends TransitionListener {
    final ExpandPanel panel;

    ExpandEndListener(ExpandPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onStateChanged(Transition t, boolean isEnd) {
        this.panel.notifyValueChanged(this.panel.targetWidth);
    }
}
