/*
 * Fired by a Timer off the handler's thread, it posts what=1 to the guide's Handler so the
 * follow-up runs on that handler's thread.
 */
package com.ucweb.ui.widget;

import android.os.Message;

import java.util.TimerTask;

final class QuickToolBarUserGuideTimerTask extends TimerTask {
    final QuickToolBarUserGuide guide;

    QuickToolBarUserGuideTimerTask(final QuickToolBarUserGuide view) {
        guide = view;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 1;
        guide.tipHandler.sendMessage(msg);
    }
}
