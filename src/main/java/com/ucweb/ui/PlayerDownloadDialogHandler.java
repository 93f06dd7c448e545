/*
 * Fills a player download confirmation on message 829. The value under key 81 selects which
 * player's title and body strings are shown. Other messages return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class PlayerDownloadDialogHandler extends MessageInterceptor {
    final DialogController owner;

    PlayerDownloadDialogHandler(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageInterceptor
    public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 829:
                String title = "";
                String content = "";
                // Value 1 and value 2 each select their own title and body. Any other value leaves
                // both as empty strings, so the dialog is still filled, but with a blank title and
                // text.
                switch (((Integer) param.get(81)).intValue()) {
                    case 1:
                        title = DialogController.getString("qvod_player_download", "Download QvodPlayer");
                        content = DialogController.getString("qvod_player_download_confirm", "Do you want to download QvodPlayer?");
                        break;
                    case 2:
                        title = DialogController.getString("bdhd_player_download", "Download BaiduPlayer");
                        content = DialogController.getString("bdhd_player_download_confirm", "Do you want to download BaiduPlayer?");
                        break;
                }
                dialog.setTitleText(title);
                ((DialogSimpleConfirmContentView) dialog.getCustomContent()).setText(content);
                return true;
            default:
                return false;
        }
    }
}
