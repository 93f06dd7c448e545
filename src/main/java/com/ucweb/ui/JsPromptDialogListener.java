/*
 * Shows a script prompt request. Type 400 sets a fixed title; type 829 writes keys 60 and 146 as a
 * two-line tip, fills the inputs from the String array under key 205, and keeps the message as the
 * dialog's pending message. Other types return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimplePromptContentView;

final class JsPromptDialogListener extends MessageInterceptor {
    final DialogController owner;
    
    JsPromptDialogListener(DialogController owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onMessage(UcAlertDialog dialog, int type, Message2 in) {
        boolean r = true;
        switch (type) {
        case 400:
            dialog.setTitleText(owner.getString("javascript", "javascript"));
            break;
        case 829:
            DialogSimplePromptContentView view = (DialogSimplePromptContentView) dialog.getCustomContent();
            // These values are cast to String, so a value of another type throws
            // ClassCastException; a null still concatenates as "null".
            String title = (String) in.get(60);
            String message = (String) in.get(146);
            view.setTip(title + "\r\n" + message);
            String[] values = (String[]) in.get(205);
            view.setInputs(values);
            dialog.setPendingMessage(in);
            break;
        default:
            r = false;
        }
        return r;
    }
}
