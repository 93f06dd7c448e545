/*
 * Fills a delete confirmation dialog on message type 829 from the FileEntry stored under key 219.
 * It picks directory or file wording by isDirectory and inserts the entry's title into the
 * message's $TITLE$ placeholder. Every other type returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.service.FileEntry;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class DeleteConfirmDialogListener extends MessageInterceptor {
    DeleteConfirmDialogListener(DialogController owner) {
        this.owner = owner;
    }
    final DialogController owner;
    
    @Override
    public final boolean onMessage(UcAlertDialog dialog, int type, Message2 in) {
        boolean r = true;
        switch (type) {
        case 829:
            FileEntry file = (FileEntry) in.get(219);
            String title;
            String message;
            // Directories use the delete_dir and delete_bookmark_dir strings, plain files use
            // delete_file and sure_to_delete; all four fall back to the same literal when the
            // resource is missing.
            if (file.isDirectory()) {
                title = owner.getString("delete_dir", "deletedir");
                message = owner.getString("delete_bookmark_dir",
                        "deletedir");
            } else {
                title = owner.getString("delete_file", "deletedir");
                message = owner.getString("sure_to_delete",
                        "deletedir");
            }
            // If the loaded text has no $TITLE$ marker, the message is shown unchanged with no
            // title in it.
            message = message.replace(
                    "$TITLE$",
                    file.getTitle());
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
