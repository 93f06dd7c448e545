/*
 * Routes dialog messages to the DialogManager's handler. For message 628 the value under key 208
 * selects 428 for 0 and 429 for 1, and message 629 is forwarded as 629.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.tv.ui.view.DialogMessageFilter;

final class SimpleConfirmListener implements DialogMessageFilter {
    final com.ucweb.tv.ui.DialogFactory factory;

    SimpleConfirmListener(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onMessage(int messageId, Message2 message) {
        boolean handled = false;

        switch (messageId) {
        case 628:
            // Any other value under key 208 sends nothing yet is still reported handled; a missing
            // value throws when it is unboxed.
            switch ((Integer)message.get(208)) {
            case 0:
                this.factory.dialogManager.handleMessage(428, message, (Message2)null);
                break;
            default:
                break;
            case 1:
                this.factory.dialogManager.handleMessage(429, message, (Message2)null);
            }

            handled = true;
            break;
        case 629:
            this.factory.dialogManager.handleMessage(629, message, (Message2)null);
            handled = true;
        }

        return handled;
    }
}
