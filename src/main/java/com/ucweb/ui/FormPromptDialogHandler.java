/*
 * Fills the form-save prompt. Message 400 always sets the save_form_prompt title. Message 829
 * picks one of two body texts, depending on a flag in the message. Other messages return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class FormPromptDialogHandler extends MessageInterceptor {
    final DialogController owner;

    FormPromptDialogHandler(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageInterceptor
    public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 400:
                dialog.setTitleText(DialogController.getString("save_form_prompt", "save_form_promt"));
                return true;
            case 829:
                String content = "";
                // Key 399 is read with false as the default, so a message without it shows the
                // save_form_prompt text. Only true picks cover_form_prompt, while the title stays
                // the same either way.
                if (((Boolean) param.get(399, false)).booleanValue()) {
                    content = DialogController.getString("cover_form_prompt", "cover_form_promt");
                } else {
                    content = DialogController.getString("save_form_prompt", "save_form_promt");
                }
                ((DialogSimpleConfirmContentView) dialog.getCustomContent()).setText(content);
                return true;
            default:
                return false;
        }
    }
}
