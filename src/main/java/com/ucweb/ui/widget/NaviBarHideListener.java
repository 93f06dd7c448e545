/*
 * Finishes the hide transition of the navigation bar. From state 3 it moves the bar to state 2,
 * hides both side containers and focuses the URL input. It then sends message 781 carrying the
 * expand source and long-press target.
 */
package com.ucweb.ui.widget;

import android.view.View;
import com.ucweb.core.Message2;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class NaviBarHideListener extends TransitionListener {
    final NaviBar bar;

    NaviBarHideListener(final NaviBar naviBar) {
        bar = naviBar;
    }

    @Override
    public final void onStateChanged(final Transition transition, final boolean state) {
        // In any other state the callback is ignored, so a repeat callback after the bar reaches
        // state 2 does nothing.
        if (3 == bar.viewState) {
            bar.viewState = 2;
            // GONE, so both side containers take no layout space once hidden.
            FluxViewAnimator.setVisibility(bar.leftContainer, View.GONE);
            FluxViewAnimator.setVisibility(bar.rightContainer, View.GONE);
            bar.urlInputView.focusForInput();
            Message2 msg = Message2.obtain()
                .put(96, bar.expandSource)
                .put(216, bar.longPressTarget);
            bar.messageHandler.handleMessage(781, msg, null);
            msg.recycle();
        }
    }
}
