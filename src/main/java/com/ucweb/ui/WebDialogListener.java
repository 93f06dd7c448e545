/*
 * Relays results from a web dialog to the owner's handler. A 628 message whose key 208 is 0 is
 * passed on unchanged as message 428. Message 629 is forwarded with its param. Other messages
 * return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;

final class WebDialogListener implements MessageFilter {
    final DialogController owner;

    WebDialogListener(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageFilter
    public final boolean filterMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 628:
                // Any key 208 value other than 0 is consumed without sending anything. Unlike
                // DefaultBrowserListener, the 629 case below forwards the incoming param instead
                // of null.
                switch (((Integer) param.get(208)).intValue()) {
                    case 0:
                        this.owner.handler.handleMessage(428, param, null);
                        return true;
                    default:
                        return true;
                }
            case 629:
                this.owner.handler.handleMessage(629, param, null);
                return true;
            default:
                return false;
        }
    }
}
