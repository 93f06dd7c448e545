/*
 * Fills a pause-download confirmation dialog entirely on message type 400, setting both the body
 * text and the title from the owning DialogController's strings. Every other type, including 829,
 * returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class PauseDownloadDialogListener extends MessageInterceptor {
    final DialogController owner;
    
    PauseDownloadDialogListener(DialogController owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onMessage(UcAlertDialog dialog, int type, Message2 in) {
        boolean r = true;
        switch (type) {
        case 400:
            // The body is set while handling type 400, so the dialog's simple confirm content view
            // must already exist by then or the cast fails.
            DialogSimpleConfirmContentView view = (DialogSimpleConfirmContentView) dialog.getCustomContent();
            view.setText(owner.getString("sure_to_pause_download_task", "sure"));
            dialog.setTitleText(owner.getString("not_support_partial_download", "not support"));
            break;
        default:
            r = false;
        }
        return r;
    }
}
