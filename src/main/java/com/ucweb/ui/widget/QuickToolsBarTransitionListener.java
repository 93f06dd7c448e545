/*
 * Completes fold and unfold animations of the quick tools bar. Each in-progress state from 9 to 12
 * sets the fold button icon, redraws the button and settles into a resting state.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class QuickToolsBarTransitionListener extends TransitionListener {
    final QuickToolsBar bar;
    QuickToolsBarTransitionListener(final QuickToolsBar quickToolsBar) {
        bar = quickToolsBar;
    }

    @Override
    public final void onStateChanged(final Transition transition, final boolean finished) {
        switch (bar.state) {
            // States 9 and 10 finish unfolding into 3 and 4, and 11 and 12 finish folding into 1
            // and 2. Only 11 also restores the left margin.
            case 9:
                bar.iconRes = 198663518;
                bar.updateFoldButton(false);
                bar.state = 3;
                return;
            case 10:
                bar.iconRes = 198663518;
                bar.updateFoldButton(false);
                bar.state = 4;
                return;
            case 11:
                bar.iconRes = 176820609;
                bar.updateFoldButton(true);
                bar.restoreLeftMargin();
                bar.state = 1;
                return;
            case 12:
                bar.iconRes = 176820609;
                bar.updateFoldButton(true);
                bar.state = 2;
                return;
            default:
                return;
        }
    }
}
