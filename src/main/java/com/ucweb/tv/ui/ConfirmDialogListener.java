/*
 * Turns the dialog's button and cancel messages into application messages sent through the
 * factory's DialogManager. Message 628 maps the value under key 208, 0 to 428 and 1 to 429, and
 * message 629 also becomes 429.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.tv.ui.view.DialogMessageFilter;

final class ConfirmDialogListener implements DialogMessageFilter {
    final com.ucweb.tv.ui.DialogFactory factory;

    ConfirmDialogListener(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onMessage(int messageId, Message2 message) {
        boolean handled = false;

        switch (messageId) {
        case 628:
            // Key 208 must hold an Integer, because switching on a null unboxes it and throws
            // NullPointerException. Values other than 0 and 1 send nothing but still count as
            // handled.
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
            this.factory.dialogManager.handleMessage(429, message, (Message2)null);
            handled = true;
        }

        return handled;
    }
}
