/*
 * Relays default-browser dialog results to the owner's handler. A 628 message whose key 208 is 0
 * is passed on unchanged as message 428. Message 629 is relayed with no param.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;

final class DefaultBrowserListener implements MessageFilter {
    final DialogController owner;

    DefaultBrowserListener(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageFilter
    public final boolean filterMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 628:
                // Any other button value is consumed without sending anything, but true is still
                // returned.
                switch (((Integer) param.get(208)).intValue()) {
                    case 0:
                        this.owner.handler.handleMessage(428, param, null);
                        break;
                }
                return true;
            case 629:
                this.owner.handler.handleMessage(629, null, null);
                return true;
            default:
                return false;
        }
    }
}
