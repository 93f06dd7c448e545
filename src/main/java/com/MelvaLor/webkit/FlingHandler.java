/*
 * Routes two message codes from a Looper to a GestureHost: code 1 calls the host's accessor, and
 * code 2 tells the host's gesture callback that the gesture ended. Any other code throws
 * IllegalStateException.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class FlingHandler extends Handler {
    final GestureHost owner;

    public FlingHandler(GestureHost gestureHost, Looper looper) {
        super(looper);
        owner = gestureHost;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                throw new IllegalStateException((new StringBuilder("Unknown message type: ")).append(message.what).toString());

            case 1: // '\001'
                GestureHost.access$1400(owner);
                return;

            case 2: // '\002'
                owner.gestureCallback.onGestureEnd();
                break;
        }
    }
}
