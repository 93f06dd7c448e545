/*
 * Configures a key-expired notice. Type 400 relabels button 1 with the get-key text, and type 829
 * sets the title and body text. All strings come from the owning DialogController with literal
 * fallbacks, and every other type returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class KeyExpiredDialogListener extends MessageInterceptor {
    final DialogController owner;
    
    KeyExpiredDialogListener(DialogController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMessage(UcAlertDialog dialog, int type, Message2 in) {
        boolean r = true;
        switch (type) {
        case 400:
            // Only the button at index 1 is relabeled; the other buttons keep whatever text the
            // dialog already has.
            dialog.setButtonText(
                    1,
                    owner.getString("M10_get_key", "Get key"));
            break;
        case 829:
            String title = owner.getString("M10_key_expired", "M10 key expired");
            String message = owner.getString("M10_key_expired_msg", "M10 key expired");
            dialog.setTitleText(title);
            DialogSimpleConfirmContentView view = (DialogSimpleConfirmContentView) dialog.getCustomContent();
            view.setText(message);
            break;
        default:
            r = false;
        }
        return r;
    }
}
