/*
 * Fills the update dialog when command 829 shows it. The Boolean under key 26, true when absent,
 * picks between the download-now and install-now wording for the prompt and both button labels,
 * while keys 268 and 269 supply the version and release notes. The pieces go into the multi-line
 * content view, the title and buttons 0 and 1; other commands return false.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.view.DialogCommandListener;
import com.ucweb.tv.ui.view.UcDialog;
import com.ucweb.tv.ui.view.dialog.DialogMultiLineContentView;

final class UpdateDialogHandler extends DialogCommandListener {
    final com.ucweb.tv.ui.DialogFactory factory;

    UpdateDialogHandler(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onDialogCommand(UcDialog dialog, int command, Message2 message) {
        boolean handled = true;
        String title;
        String prompt;
        String text;
        String version;
        String description;
        switch (command) {
            case 829:
                boolean isUpdate = ((Boolean)Message2.getOrDefault(message, 26,
                                                     Boolean.valueOf(true)))
                        .booleanValue();
                title = ResourceManager.getInstance().getString("install_new_version_guide_title",
                                             "install");
                version = (String)Message2.getOrDefault(message, 268, "");
                description = (String)Message2.getOrDefault(message, 269, "");
                String okText;
                String cancelText;
                // Only the prompt and button labels depend on this flag; the title, version and
                // description are the same in both branches.
                if(isUpdate) {
                    prompt = ResourceManager.getInstance().getString("update_or_not_to_new_version",
                                                 "");
                    okText = ResourceManager.getInstance().getString("start_download_new_version",
                                                  "");
                    cancelText = ResourceManager.getInstance().getString("donnot_update_this_time",
                                                  "");
                } else {
                    prompt = ResourceManager.getInstance().getString("three_minutes_update_to_new_version",
                                                 "");
                    okText = ResourceManager.getInstance().getString("three_minutes_install",
                                                  "");
                    cancelText = ResourceManager.getInstance().getString("donnot_install_this_time",
                                                  "");
                }

                // For example, prompt P, version V and description D give P followed by "V?", a
                // blank line and D; with both keys absent the text is P followed by "?" and two
                // newlines.
                text = prompt + version + "?" + "\n\n" + description;
                ((DialogMultiLineContentView)dialog.getContent()).setText(text);
                dialog.setDialogTitle(title);
                dialog.setButtonText(0, okText);
                dialog.setButtonText(1, cancelText);
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
