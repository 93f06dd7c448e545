/*
 * Prepares a delete confirmation dialog with a checkbox in two steps. Message 400 sets the
 * checkbox hint, and message 829 sets the prompt text for the item named in the message. Both
 * steps cast the custom content to DialogCheckboxConfirmContentView.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogCheckboxConfirmContentView;

final class DeleteTaskDialogHandler extends MessageInterceptor {

    final DialogController uiHub;

    DeleteTaskDialogHandler(final DialogController controller) {
        uiHub = controller;
    }

    @Override
    public boolean onMessage(final UcAlertDialog dialog, final int what, final Message2 message) {
        boolean intercepted;
        switch (what) {
            case 400:
                if (true) {
                    DialogCheckboxConfirmContentView customView = (DialogCheckboxConfirmContentView) dialog.getCustomContent();
                    customView.setCheckboxHints(new String[] {
                            uiHub.getString("delete_source_file", "deletesource")
                    });
                    // This break leaves the whole switch, not just the if block, so case 400 never
                    // runs into 829.
                    intercepted = true;
                    break;
                }
            case 829:
                if (true) {
                    DialogCheckboxConfirmContentView customView = (DialogCheckboxConfirmContentView) dialog.getCustomContent();
                    // Replaces the $TITLE$ placeholder with the string at key 0x111. DialogManager
                    // passes the show request's subject with command 829 right after show().
                    customView.setText(uiHub.getString("sure_to_delete_task", "suredelete").replace("$TITLE$", (String) message.get(0x111)));
                    intercepted = true;
                    break;
                }
            default:
                intercepted = false;
                break;
        }
        return intercepted;
    }
}
