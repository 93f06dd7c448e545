/*
 * Fills the delete-watched-history dialog, built with the DeleteSelectOrAll button type, when
 * command 829 shows it; other commands return false.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.view.DialogCommandListener;
import com.ucweb.tv.ui.view.UcDialog;
import com.ucweb.tv.ui.view.dialog.DialogSimpleConfirmContentView;

final class DeleteWatchedHistoryDialogHandler extends DialogCommandListener {
    final com.ucweb.tv.ui.DialogFactory factory;

    DeleteWatchedHistoryDialogHandler(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onDialogCommand(UcDialog dialog, int command, Message2 message) {
        boolean handled = true;

        switch (command) {
        // The title uses the shared please_select string and the question goes in the body, the
        // reverse of the clear-style dialogs where the title names the action. Both are reloaded
        // on each show.
        case 829:
            String title = ResourceManager.getInstance().getString("please_select", "please_select");
            String text = ResourceManager.getInstance().getString("delete_watched_history",
                                              "delete_watched_history");
            dialog.setDialogTitle(title);
            ((DialogSimpleConfirmContentView)dialog.getContent()).setText(text);
            break;
        default:
            handled = false;
        }

        return handled;
    }
}
