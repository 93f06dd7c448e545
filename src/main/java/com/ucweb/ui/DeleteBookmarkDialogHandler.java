/*
 * Fills the bookmark-deletion confirmation in two steps. Message 400 sets the title, and message
 * 829 sets the body text of the confirm content. Both strings come from
 * DialogController.getString, and other messages return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class DeleteBookmarkDialogHandler extends MessageInterceptor {
    final DialogController owner;

    DeleteBookmarkDialogHandler(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageInterceptor
    public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 400:
                dialog.setTitleText(DialogController.getString("delete_selected_items", "del"));
                return true;
            case 829:
                // The dialog must have been built with a DialogSimpleConfirmContentView. Any other
                // content type throws ClassCastException here.
                DialogSimpleConfirmContentView content = (DialogSimpleConfirmContentView) dialog.getCustomContent();
                content.setText(DialogController.getString("delete_selected_bookmark", "deletesel"));
                return true;
            default:
                return false;
        }
    }
}
