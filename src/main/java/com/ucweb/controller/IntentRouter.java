package com.ucweb.controller;

import android.content.Intent;
import android.text.TextUtils;

import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

/**
 * Handles the intents the main activity is started or resumed with (command 207). A VIEW intent
 * with a url is opened through the controller's command 298, the same path as a typed address;
 * any other intent, such as the launcher's, leaves the current page as it is.
 */
final class IntentRouter {

    final BrowserController owner;

    IntentRouter(BrowserController owner, StateMachine stateMachine) {
        this.owner = owner;
    }

    final void route(Intent intent) {
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }
        String url = intent.getDataString();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Message2 msg = Message2.obtain().put(37, url);
        Message2 result = Message2.obtain();
        owner.processCommand(298, msg, result);
        result.recycle();
        msg.recycle();
    }
}
