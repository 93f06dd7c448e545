/*
 * Sets both the title and the body text of the download-path tip dialog on message 829 alone.
 * Message 400 gets no handling here: it returns false, like every other id.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class DownloadPathDialogHandler extends MessageInterceptor {
    final DialogController owner;

    DownloadPathDialogHandler(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageInterceptor
    public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 829:
                String title = DialogController.getString("download_path_setting_tip", "download path setting tip");
                String content = DialogController.getString("download_path_setting_content", "download path setting content");
                // The body goes into the custom content, which the cast below requires to be a
                // DialogSimpleConfirmContentView.
                dialog.setTitleText(title);
                ((DialogSimpleConfirmContentView) dialog.getCustomContent()).setText(content);
                return true;
            default:
                return false;
        }
    }
}
