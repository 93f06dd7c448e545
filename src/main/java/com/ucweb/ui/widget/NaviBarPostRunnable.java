/*
 * Keeps the time given at construction and, when run, sends it to the bar's handler under key 48
 * of message 758.
 */
package com.ucweb.ui.widget;

import com.ucweb.core.Message2;

final class NaviBarPostRunnable implements Runnable {
    final NaviBar bar;
    final long time;

    NaviBarPostRunnable(final NaviBar naviBar, final long postTime) {
        bar = naviBar;
        time = postTime;
    }

    @Override
    public final void run() {
        final Message2 msg = Message2.obtain();
        msg.put(48, time);
        bar.messageHandler.handleMessage(758, msg, null);
        msg.recycle();
    }
}
