/*
 * Sets the title and confirmation text of the clear-downloaded-list dialog when command 829 shows
 * it, and reports every other command as unhandled.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.view.DialogCommandListener;
import com.ucweb.tv.ui.view.UcDialog;
import com.ucweb.tv.ui.view.dialog.DialogSimpleConfirmContentView;

final class ClearDownloadedDialogHandler extends DialogCommandListener {
    final com.ucweb.tv.ui.DialogFactory factory;

    ClearDownloadedDialogHandler(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onDialogCommand(UcDialog dialog, int command, Message2 message) {
        boolean handled = true;

        switch (command) {
        // Both strings are fetched anew on each show, so a language change made while the dialog
        // is hidden is picked up the next time it appears. The cast holds because the factory
        // gives this dialog a DialogSimpleConfirmContentView.
        case 829:
            String title = ResourceManager.getInstance().getString("clear_downloaded_list", "clear_downloaded_list");
            String text = ResourceManager.getInstance().getString("clear_downloaded_list_confirm", "clear_downloaded_list_confirm");
            dialog.setDialogTitle(title);
            ((DialogSimpleConfirmContentView)dialog.getContent()).setText(text);
            break;
        default:
            handled = false;
        }

        return handled;
    }
}
