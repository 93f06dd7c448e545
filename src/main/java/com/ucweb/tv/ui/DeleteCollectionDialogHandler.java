/*
 * Sets the title and body of the delete-collection confirmation dialog from ResourceManager each
 * time command 829 shows it; every other command is left unhandled.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.view.DialogCommandListener;
import com.ucweb.tv.ui.view.UcDialog;
import com.ucweb.tv.ui.view.dialog.DialogSimpleConfirmContentView;

final class DeleteCollectionDialogHandler extends DialogCommandListener {
    final DialogFactory factory;

    DeleteCollectionDialogHandler(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onDialogCommand(UcDialog dialog, int command, Message2 message) {
        boolean handled = true;

        switch (command) {
        // Both lookups pass an empty string as their second argument. The body goes into the
        // DialogSimpleConfirmContentView that createSimpleConfirm installs for id 7.
        case 829:
            String title = ResourceManager.getInstance().getString("delete_collection", "");
            String text = ResourceManager.getInstance().getString("delete_collection_confirm",
                                              "");
            dialog.setDialogTitle(title);
            ((DialogSimpleConfirmContentView)dialog.getContent()).setText(text);
            break;
        default:
            handled = false;
        }

        return handled;
    }
}
