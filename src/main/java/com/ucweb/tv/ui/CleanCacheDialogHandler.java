/*
 * Fills the clean-cache confirmation dialog: command 400 reloads its title and command 829 sets
 * its body text, each string looked up through ResourceManager with its key also passed as the
 * second argument. Any other command is reported unhandled so the caller can deal with it.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.view.DialogCommandListener;
import com.ucweb.tv.ui.view.UcDialog;
import com.ucweb.tv.ui.view.dialog.DialogSimpleConfirmContentView;

final class CleanCacheDialogHandler extends DialogCommandListener {
    final com.ucweb.tv.ui.DialogFactory factory;

    CleanCacheDialogHandler(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onDialogCommand(UcDialog dialog, int command, Message2 message) {
        boolean handled = true;
        String title;

        // Command 400 arrives on a language refresh, so only the title is reloaded then; the body
        // is rewritten each time 829 shows the dialog.
        switch (command) {
        case 400:
            title = ResourceManager.getInstance().getString("setting_menu_clean_cache",
                                       "setting_menu_clean_cache");
            dialog.setDialogTitle(title);
            break;
        case 829:
            DialogSimpleConfirmContentView content = (DialogSimpleConfirmContentView)dialog.getContent();
            String text = ResourceManager.getInstance().getString("setting_menu_sure_to_clean_cache",
                                               "setting_menu_sure_to_clean_cache");
            content.setText(text);
            break;
        default:
            handled = false;
        }

        return handled;
    }
}
