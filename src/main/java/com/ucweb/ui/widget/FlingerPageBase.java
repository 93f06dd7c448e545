/*
 * Base page holding a started flag so start and stop act only on a real change: start calls
 * onStart only when the page is not started, and stop calls onStop only when it is. onStop does
 * nothing unless overridden.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;

public abstract class FlingerPageBase
extends FrameLayout
implements CommandHandler,
MessageHandler {
    protected boolean started;

    public FlingerPageBase(Context context) {
        super(context);
        this.started = false;
    }

    public final boolean isStarted() {
        return this.started;
    }

    public abstract void onStart();

    public final void start() {
        if (!this.started) {
            this.started = true;
            this.onStart();
        }
    }

    public final void stop() {
        if (this.started) {
            this.started = false;
            this.onStop();
        }
    }

    public void onStop() {
    }
}
