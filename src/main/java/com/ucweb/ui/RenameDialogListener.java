/*
 * Drives a rename prompt dialog. onMessage sets the title on type 400; on type 829 it fills the
 * input with the current name from key 273 and selects up to the name's last dot. onPreMessage
 * handles type 628: for button 1 it trims the typed name and, when it is not empty, asks the
 * owning DialogController to confirm the rename. That rename uses the parent from key 188 prefixed
 * to the new name.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimplePromptContentView;

final class RenameDialogListener extends MessageInterceptor {
    final DialogController owner;
    
    RenameDialogListener(DialogController owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onMessage(UcAlertDialog dialog, int type, Message2 in) {
        boolean r = true;
        switch (type) {
        case 400:
            dialog.setTitleText(owner.getString("rename", "rename"));
            break;
        case 829:
            String displayText = (String) in.get(273);
            DialogSimplePromptContentView view = (DialogSimplePromptContentView) dialog.getCustomContent();
            view.setInputs(displayText);
            // For "report.pdf" the dot is at index 6 and that index is passed to setSelection; a
            // name with no dot skips the call.
            int dot = displayText.lastIndexOf('.');
            if (dot != -1) {
                view.setSelection(0, 0, dot);
            }
            break;
        default:
            r = false;
        }
        return r;
    }

    @Override
    public final boolean onPreMessage(UcAlertDialog dialog, int type, Message2 in) {
        switch (type) {
        case 628:
                // Button 1 confirms the new name
                int b = ((Integer) in.get(208)).intValue();
                // Any button other than 1 returns false, leaving the event unconsumed. An empty
                // trimmed input clears the field and falls through to return true, reporting the
                // event handled.
                if (b == 1) {
                    String parent = (String) in.get(188);
                    String old = (String) in.get(273);
                    DialogSimplePromptContentView view1 = (DialogSimplePromptContentView) dialog.getCustomContent();
                    String suffix = view1.getInputValues()[0].trim();
                    if (suffix.length() == 0) {
                        view1.setInputs("");
                    } else {
                        // The parent is joined to the trimmed input with no separator, e.g.
                        // "/sdcard/" + "new.txt". The result of confirmRename becomes this
                        // method's return value.
                        String title = parent + suffix;
                        return owner.confirmRename(view1, suffix, old, false, title);
                    }
                } else {
                    return false;
                }
            break;
        default:
            // Types other than 628 are not handled here and return false.
            return false;
        }
        return true;
    }
}
