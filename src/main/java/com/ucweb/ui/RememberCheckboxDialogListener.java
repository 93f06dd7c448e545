/*
 * On message type 829, sets the dialog title from key 60 and the body from key 146. It adds a
 * single remember checkbox hint and keeps the message as the dialog's pending message. Every other
 * type returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogCheckboxConfirmContentView;

final class RememberCheckboxDialogListener extends MessageInterceptor {
        final DialogController owner;
        
        RememberCheckboxDialogListener(DialogController owner) {
            this.owner = owner;
        }
        
        @Override
        public final boolean onMessage(UcAlertDialog dialog, int type, Message2 in) {
            boolean r = true;
            switch (type) {
            case 829:
                DialogCheckboxConfirmContentView view = (DialogCheckboxConfirmContentView) dialog.getCustomContent();
                // The title goes through setTitle as a CharSequence, so a value of another type
                // under key 60 throws ClassCastException.
                dialog.setTitle((CharSequence) in.get(60));
                view.setText((String) in.get(146));
                // The array holds exactly one hint, so the view gets one checkbox.
                view.setCheckboxHints(new String[] { owner.getString("remember", "remember") });
                dialog.setPendingMessage(in);
                break;
            default:
                r = false;
            }
            return r;
        }
    }
