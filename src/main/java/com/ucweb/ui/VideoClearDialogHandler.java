/*
 * Fills the video clear confirmation on message 829. It sets the title and writes the body into
 * the simple confirm content, both from DialogController.getString. Other messages return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class VideoClearDialogHandler extends MessageInterceptor {
    final DialogController owner;

    VideoClearDialogHandler(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageInterceptor
    public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 829:
                String title = DialogController.getString("video_clear_confirm_title", "clear");
                String content = DialogController.getString("video_clear_confirm_content", "clear all?");
                dialog.setTitleText(title);
                ((DialogSimpleConfirmContentView) dialog.getCustomContent()).setText(content);
                return true;
            default:
                return false;
        }
    }
}
