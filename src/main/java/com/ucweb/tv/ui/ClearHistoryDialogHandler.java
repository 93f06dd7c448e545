/*
 * Fills in the clear-history confirmation dialog when command 829 shows it, taking the title and
 * body from ResourceManager with each key also passed as the second argument; other commands
 * return false.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.view.DialogCommandListener;
import com.ucweb.tv.ui.view.UcDialog;
import com.ucweb.tv.ui.view.dialog.DialogSimpleConfirmContentView;

final class ClearHistoryDialogHandler extends DialogCommandListener {
    final DialogFactory factory;

    ClearHistoryDialogHandler(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onDialogCommand(UcDialog dialog, int command, Message2 message) {
        boolean handled = true;

        switch (command) {
        // Command 400 is not handled here, so the text stays as loaded at the last show until the
        // dialog is shown again.
        case 829:
            String title = ResourceManager.getInstance().getString("clear_history",
                                              "clear_history");
            String text = ResourceManager.getInstance().getString("clear_history_confirm",
                                              "clear_history_confirm");
            dialog.setDialogTitle(title);
            ((DialogSimpleConfirmContentView)dialog.getContent()).setText(text);
            break;
        default:
            handled = false;
        }

        return handled;
    }
}
