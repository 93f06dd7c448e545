/*
 * Fills the delete-download-task dialog, which the factory builds with OK and Cancel buttons and
 * SimpleConfirmListener as its message filter.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.view.DialogCommandListener;
import com.ucweb.tv.ui.view.UcDialog;
import com.ucweb.tv.ui.view.dialog.DialogSimpleConfirmContentView;

final class DeleteTaskDialogHandler extends DialogCommandListener {
    final DialogFactory factory;

    DeleteTaskDialogHandler(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onDialogCommand(UcDialog dialog, int command, Message2 message) {
        boolean handled = true;
        String title;

        // Only command 400 is handled. DialogManager sends it on a language change and, at show
        // time, only if the dialog was marked while hidden, so this handler sets no text on
        // command 829.
        switch (command) {
            default:
                handled = false;
                break;
            case 400:
                String text = ResourceManager.getInstance().getString("confirm_delete_file",
                                                  "delete download task\uff1f");
                ((DialogSimpleConfirmContentView)dialog.getContent()).setText(
                        text);
                title = ResourceManager.getInstance().getString("please_select", "please select");
                dialog.setDialogTitle(title);
        }

        return handled;
    }
}
