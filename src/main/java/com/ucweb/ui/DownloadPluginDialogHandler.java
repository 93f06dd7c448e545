/*
 * Fills the plugin download confirmation on message 829. The title and body come straight from
 * ResourceManager instead of DialogController.getString, and every other message returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class DownloadPluginDialogHandler extends MessageInterceptor {
    final DialogController owner;

    DownloadPluginDialogHandler(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageInterceptor
    public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 829:
                String title = ResourceManager.getInstance().getString("download_plugin_title", "Download confirm");
                String content = ResourceManager.getInstance().getString("download_plugin_hint", "Confirm to download plugin?");
                // The title is set first. The body is then written into the custom content, which
                // must be a DialogSimpleConfirmContentView or the cast throws.
                dialog.setTitleText(title);
                ((DialogSimpleConfirmContentView) dialog.getCustomContent()).setText(content);
                return true;
            default:
                return false;
        }
    }
}
