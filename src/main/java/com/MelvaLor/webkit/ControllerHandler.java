/*
 * Routes messages posted on a given Looper to a GestureHost, mapping each message code to a host
 * callback. Code 2 picks between two host paths depending on whether the host's touch handler
 * reports an active gesture. Codes 4 and 7 call named host methods, and codes 5 and 6 pass true
 * and false to the same accessor. Any code outside 1 to 7 throws IllegalStateException, so senders
 * must use only these codes.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ControllerHandler extends Handler {
    final GestureHost owner;

    public ControllerHandler(GestureHost gestureHost, Looper looper) {
        super(looper);
        owner = gestureHost;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                throw new IllegalStateException((new StringBuilder("Unknown message type: ")).append(message.what).toString());

            case 1: // '\001'
                GestureHost.access$400(owner);
                return;

            case 3: // '\003'
                GestureHost.access$1200(owner);
                return;

            case 2: // '\002'
                // A still-active gesture takes the accessor path; otherwise the message counts as
                // a tap timeout.
                if (owner.touchHandler.isGestureActive()) {
                    GestureHost.access$1000(owner);
                    return;
                } else {
                    owner.onTapTimeout();
                    return;
                }

            case 4: // '\004'
                owner.onLongPressTimeout();
                return;

            case 5: // '\005'
                GestureHost.access$800(owner, true);
                return;

            case 6: // '\006'
                GestureHost.access$800(owner, false);
                return;

            case 7: // '\007'
                // The message code itself, 7, is passed as the new scroll mode.
                owner.touchHandler.setScrollMode(7);
                break;
        }
    }
}
