/*
 * Runs on the Timer's thread and posts a what=1 message to the tips' Handler, which moves the
 * follow-up to that handler's thread.
 */
package com.ucweb.ui.widget;

import android.os.Message;

import java.util.TimerTask;

final class PreReadTipsTimerTask extends TimerTask {
    final PreReadTips tips;

    PreReadTipsTimerTask(final PreReadTips view) {
        tips = view;
    }

    @Override
    public final void run() {
        final Message msg = new Message();
        msg.what = 1;
        tips.tipHandler.sendMessage(msg);
    }
}
