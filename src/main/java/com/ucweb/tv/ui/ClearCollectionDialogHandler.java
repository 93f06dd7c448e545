/*
 * Sets the clear-collection dialog's title and confirmation text each time command 829 shows it;
 * every other command, including the language refresh 400, returns false.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.view.DialogCommandListener;
import com.ucweb.tv.ui.view.UcDialog;
import com.ucweb.tv.ui.view.dialog.DialogSimpleConfirmContentView;

final class ClearCollectionDialogHandler extends DialogCommandListener {
    final com.ucweb.tv.ui.DialogFactory factory;

    ClearCollectionDialogHandler(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onDialogCommand(UcDialog dialog, int command, Message2 message) {
        boolean handled = true;

        switch (command) {
        default:
            handled = false;
            break;
        // The cast holds because the factory installs a DialogSimpleConfirmContentView for this
        // dialog id; both lookups pass an empty string as their second argument.
        case 829:
            String title = ResourceManager.getInstance().getString("clear_collection", "");
            String text = ResourceManager.getInstance().getString("clear_collection_confirm", "");
            dialog.setDialogTitle(title);
            ((DialogSimpleConfirmContentView)dialog.getContent()).setText(text);
        }

        return handled;
    }
}
