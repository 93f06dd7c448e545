/*
 * Shows a script confirm request. Type 400 sets a fixed title; type 829 writes the values under
 * keys 60 and 146 as two lines joined by CRLF and stores the incoming message on the dialog as its
 * pending message. Other types return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class JsConfirmDialogListener extends MessageInterceptor {        
        JsConfirmDialogListener(DialogController owner) {
            this.owner = owner;
        }
        
        final DialogController owner;
        
        @Override
        public final boolean onMessage(UcAlertDialog dialog, int type, Message2 in) {
            boolean r = true;
            switch (type) {
            case 400:
                dialog.setTitleText(owner.getString("javascript", "javascript"));
                break;
            case 829:
                DialogSimpleConfirmContentView view = (DialogSimpleConfirmContentView) dialog.getCustomContent();
                Object title = in.get(60);
                Object message = in.get(146);
                // String concatenation turns a missing value into the text "null" instead of
                // failing, and non-String objects are shown through toString.
                view.setText(title + "\r\n" + message);
                // The original message is kept on the dialog so the request's data stays attached
                // to it after this handler returns.
                dialog.setPendingMessage(in);
                break;
            default:
                r = false;
            }
            return r;
        }
    }
