package com.ucweb.controller;

import android.view.View;

import com.ucweb.core.Message2;

/**
 * OnSystemUiVisibilityChangeListener that sends message 467 to the
 * controller when the system UI visibility changes while the fullscreen
 * flag is clear.
 */
final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    final BrowserController owner;

    SystemUiListener(BrowserController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Bit 4 is View.SYSTEM_UI_FLAG_FULLSCREEN, so changes made while fullscreen is set are
        // ignored.
        if ((visibility & 4) == 0) {
            Message2 message = Message2.obtain();
            // The full visibility value travels under key 266.
            message.put(266, visibility);
            this.owner.handleMessage(467, message, null);
            // Recycled after handleMessage returns, so the controller must not keep the message.
            message.recycle();
        }
    }
}
