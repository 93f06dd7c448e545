package com.ucweb.tv.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

/**
 * Handles the intents the activity is started or resumed with (message 136 and command 207). A
 * VIEW intent with a url opens that url in the window it was made with (event 1091); any other
 * intent, such as the launcher's, leaves the current page as it is.
 */
final class LoadState {

    final TvController controller;
    private final StateMachine window;

    LoadState(TvController controller, StateMachine window) {
        this.controller = controller;
        this.window = window;
    }

    final void onInitialIntent(Intent intent) {
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }
        String url = intent.getDataString();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Message2 msg = Message2.obtain().put(37, url);
        window.handleMessage(1091, msg, null);
        msg.recycle();
    }
}
