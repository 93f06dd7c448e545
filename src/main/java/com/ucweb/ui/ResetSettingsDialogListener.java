/*
 * Fills the reset-default-settings confirmation dialog. Message type 400 sets the title and type
 * 829 sets the body text; both strings come from the owning DialogController with a literal
 * fallback. The method returns true for those two types and false for all others.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class ResetSettingsDialogListener extends MessageInterceptor {
        final DialogController owner;
        
        ResetSettingsDialogListener(DialogController owner) {
            this.owner = owner;
        }
        
        @Override
        public final boolean onMessage(UcAlertDialog dialog, int type, Message2 in) {
            boolean r = true;
            switch (type) {
            case 400:
                dialog.setTitleText(owner.getString("reset_default_settings", "reset"));
                break;
            case 829:
                // The body needs the dialog's custom content to be a simple confirm view; another
                // type throws ClassCastException.
                DialogSimpleConfirmContentView view = (DialogSimpleConfirmContentView) dialog.getCustomContent();
                view.setText(owner.getString("sure_to_reset_default_settings", "tips"));
                break;
            default:
                r = false;
            }
            return r;
        }
    }
