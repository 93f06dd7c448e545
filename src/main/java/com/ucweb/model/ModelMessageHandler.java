/*
 * Handler that calls clearSaved on its BrowsingHistory when a message with what 1 arrives and
 * ignores every other message. It runs on the Looper of the thread that created it.
 */
package com.ucweb.model;

import android.os.Handler;
import android.os.Message;

final class ModelMessageHandler extends Handler {
    final BrowsingHistory owner;

    ModelMessageHandler(BrowsingHistory list) {
        this.owner = list;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.owner.clearSaved();
                return;
            default:
                return;
        }
    }
}
