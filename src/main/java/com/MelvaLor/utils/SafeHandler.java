/*
 * A Handler whose dispatchMessage catches and discards any Throwable thrown while a message is
 * handled, so the looper keeps running.
 */
package com.MelvaLor.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class SafeHandler extends Handler {
    private final boolean enabled = true;

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler()
    {
        super();
    }

    @Override
    public final void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Throwable e) {
        }
    }
}
