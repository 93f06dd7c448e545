/*
 * Sets the exit dialog's title and labels its two buttons, index 0 quit and index 1 cancel, both
 * when it is shown (829) and on a language refresh (400), so the labels follow the current
 * language even while it is open. Other commands return false.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.view.DialogCommandListener;
import com.ucweb.tv.ui.view.UcDialog;

final class ExitDialogHandler extends DialogCommandListener {
    final com.ucweb.tv.ui.DialogFactory factory;

    ExitDialogHandler(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onDialogCommand(UcDialog dialog, int command, Message2 message) {
        boolean handled = true;

        switch (command) {
            default:
                handled = false;
                break;
            case 400:
            case 829:
                dialog.setDialogTitle(ResourceManager.getInstance().getString("tip_to_exit", "exit"));
                dialog.setButtonText(0, ResourceManager.getInstance().getString("quit", "quit"));
                dialog.setButtonText(1, ResourceManager.getInstance().getString("cancel", "cancel"));
        }

        return handled;
    }
}
