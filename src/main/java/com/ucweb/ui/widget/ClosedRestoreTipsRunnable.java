/*
 * When run, sends message 1052 with no payload and no result message to the tips' message handler.
 */
package com.ucweb.ui.widget;

final class ClosedRestoreTipsRunnable implements Runnable {
	final ClosedRestoreTips tips;

    ClosedRestoreTipsRunnable(ClosedRestoreTips closedRestoreTips) {
		tips = closedRestoreTips;
    }

    @Override
    public final void run() {
		tips.messageHandler.handleMessage(1052, null, null);
    }
}
