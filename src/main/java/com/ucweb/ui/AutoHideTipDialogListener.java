/*
 * Supplies the text of a tip dialog about the auto-hide setting in the main menu. Message type 400
 * sets the title and type 829 sets the body text; both strings come from the owning
 * DialogController with a literal fallback. The method returns true for those two types and false
 * for all others.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class AutoHideTipDialogListener extends MessageInterceptor {
        final DialogController owner;
        
        AutoHideTipDialogListener(DialogController owner) {
            this.owner = owner;
        }
        
        @Override
        public final boolean onMessage(UcAlertDialog dialog, int type, Message2 in) {
            boolean r = true;
            switch (type) {                
            case 400:
                dialog.setTitleText(owner.getString("tips", "title"));
                break;
            case 829:
                // The body can only be set once the dialog's custom content exists as a simple
                // confirm view; another content type throws ClassCastException.
                DialogSimpleConfirmContentView view = (DialogSimpleConfirmContentView) dialog.getCustomContent();
                view.setText(owner.getString("quick_panel_auto_hide_open_in_main_menu", "tips"));
                break;
            default:
                r = false;
            }
            return r;
        }
    }
