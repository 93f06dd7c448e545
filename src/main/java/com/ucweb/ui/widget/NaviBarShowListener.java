/*
 * Completes the show transition of the navigation bar. Only from state 3 does it set state 1,
 * dismiss the URL input and send message 782 to the bar's handler.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class NaviBarShowListener extends TransitionListener {
    final NaviBar bar;

    NaviBarShowListener(final NaviBar naviBar) {
        this.bar = naviBar;
    }

    @Override
    public final void onStateChanged(final Transition transition, final boolean state) {
        if (3 == bar.viewState) {
            bar.viewState = 1;
            bar.urlInputView.onInputDismissed();
            bar.messageHandler.handleMessage(782, null, null);
        }
    }
}
