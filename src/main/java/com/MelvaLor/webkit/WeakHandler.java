/*
 * Handler that reaches its ScrollAdjuster only through a WeakReference. Message 257 runs the
 * adjuster's delayed adjustment, and nothing runs once the adjuster has been collected.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler {
    private final WeakReference<ScrollAdjuster> ownerRef;

    WeakHandler(ScrollAdjuster adjuster) {
        ownerRef = new WeakReference<>(adjuster);
    }

    @Override
    public final void handleMessage(Message message) {
        ScrollAdjuster scrollAdjuster = ownerRef.get();
        if (scrollAdjuster != null) {
            super.handleMessage(message);
            if (message.what == 257)
                ScrollAdjuster.access$400(scrollAdjuster);
        }
    }
}
