/*
 * Forwards the update dialog's messages to the DialogManager. Message 628 maps the value under key
 * 208, 0 to 428 and 1 to 429, and message 629 becomes 429 as well.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.tv.ui.view.DialogMessageFilter;

final class UpdateDialogListener implements DialogMessageFilter {
    final DialogFactory factory;

    UpdateDialogListener(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onMessage(int messageId, Message2 message) {
        boolean handled = false;

        switch (messageId) {
        case 628:
            // Other values under key 208 send nothing but still count as handled, and a missing
            // value throws when it is unboxed for the switch.
            switch ((Integer)message.get(208)) {
            case 0:
                this.factory.dialogManager
                        .handleMessage(428, message, (Message2)null);
                break;
            default:
                break;
            case 1:
                this.factory.dialogManager
                        .handleMessage(429, message, (Message2)null);
            }

            handled = true;
            break;
        case 629:
            this.factory.dialogManager
                    .handleMessage(429, message, (Message2)null);
            handled = true;
        }

        return handled;
    }
}
