/*
 * On message 400, sets the dialog title from the clear_default_browser resource string and reports
 * the message handled. Every other message returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;

final class ClearDefaultBrowserHandler extends MessageInterceptor {
    final DialogController owner;

    ClearDefaultBrowserHandler(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageInterceptor
    public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 400:
                dialog.setTitleText(ResourceManager.getInstance().getString("clear_default_browser", "clear default setting"));
                return true;
            default:
                return false;
        }
    }
}
