/*
 * Fills the video delete confirmation on message 829. The video's title is substituted into the
 * body text. Other messages return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class VideoDeleteDialogHandler extends MessageInterceptor {
    final DialogController owner;

    VideoDeleteDialogHandler(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageInterceptor
    public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 829:
                String title = DialogController.getString("video_delete_confirm_title", "delete video");
                // Every $TITLE$ occurrence is replaced by the String under key 273, and text
                // without the placeholder passes through unchanged. A null value makes replace
                // throw, because nothing catches it here.
                String content = DialogController.getString("video_delete_confirm_content", "sure to delete?").replace("$TITLE$", (String) param.get(273));
                dialog.setTitleText(title);
                ((DialogSimpleConfirmContentView) dialog.getCustomContent()).setText(content);
                return true;
            default:
                return false;
        }
    }
}
