/*
 * Handles the what=1 message posted by the tips timer task. If the tips are not yet dismissed, it
 * sends message 925 to their handler; any other what is ignored.
 */
package com.ucweb.ui.widget;

import android.os.Handler;
import android.os.Message;

final class PreReadTipsHandler extends Handler {
    final PreReadTips tips;

    PreReadTipsHandler(final PreReadTips preReadTips) {
        tips = preReadTips;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (!tips.tipsDismissed) {
                    tips.messageHandler.handleMessage(925, null, null);
                    return;
                }
                break;
        }
    }
}
