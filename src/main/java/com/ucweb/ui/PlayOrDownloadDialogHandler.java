/*
 * Fills the play-or-download choice dialog entirely on message 400. It writes the question into
 * the confirm content and then sets the title. Every other message returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class PlayOrDownloadDialogHandler extends MessageInterceptor {
    final DialogController owner;

    PlayOrDownloadDialogHandler(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageInterceptor
    public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 400:
                String string = DialogController.getString("play_or_download", "play_or_download");
                ((DialogSimpleConfirmContentView) dialog.getCustomContent()).setText(string);
                // The please_select title key is the same one the check-box and radio-box handlers
                // use, but the default text passed here differs.
                dialog.setTitleText(DialogController.getString("please_select", "select"));
                return true;
            default:
                return false;
        }
    }
}
