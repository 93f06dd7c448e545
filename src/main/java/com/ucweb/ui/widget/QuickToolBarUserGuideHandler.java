/*
 * Handles the guide timer's what=1 message on the handler's thread. Unless the guide's tips were
 * dismissed, it sends message 563 to the guide's handler; other what values do nothing.
 */
package com.ucweb.ui.widget;

import android.os.Handler;
import android.os.Message;

final class QuickToolBarUserGuideHandler extends Handler {
    final QuickToolBarUserGuide guide;

    QuickToolBarUserGuideHandler(final QuickToolBarUserGuide quickToolBarUserGuide) {
        guide = quickToolBarUserGuide;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (!guide.tipsDismissed) {
                    guide.messageHandler.handleMessage(563, null, null);
                    return;
                }
                break;
        }
    }
}
