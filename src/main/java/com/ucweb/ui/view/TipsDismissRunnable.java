/*
 * Sends message 1027 to the tips view with a freshly obtained empty message and no result object,
 * then recycles the message.
 */
package com.ucweb.ui.view;

import com.ucweb.core.Message2;

final class TipsDismissRunnable implements Runnable {
    final UcTipsView tipsView;

    TipsDismissRunnable(UcTipsView view) {
        this.tipsView = view;
    }

    @Override
    public final void run() {
        Message2 msg = Message2.obtain();
        this.tipsView.handleMessage(1027, msg, null);
        msg.recycle();
    }
}
