/*
 * Fills the video-player crash dialog on message 829. It sets the title and writes the body into
 * the simple confirm content, both from DialogController.getString. Every other message returns
 * false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class VideoCrashDialogHandler extends MessageInterceptor {
    final DialogController owner;

    VideoCrashDialogHandler(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageInterceptor
    public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 829:
                // Both strings are looked up before the dialog is changed. The content cast
                // requires a DialogSimpleConfirmContentView.
                String title = DialogController.getString("video_player_crash_title", "Video Play Crashed");
                String content = DialogController.getString("video_player_crash_message", "Oops, the video player has crashed. Would you like to resume the video?");
                dialog.setTitleText(title);
                ((DialogSimpleConfirmContentView) dialog.getCustomContent()).setText(content);
                return true;
            default:
                return false;
        }
    }
}
