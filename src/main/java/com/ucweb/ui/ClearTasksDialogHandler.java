/*
 * On message 400, sets the title, prompt and one checkbox hint of a checkbox confirmation dialog
 * from the controller's strings. 400 is also the command DialogManager sends to its dialogs on
 * refresh.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogCheckboxConfirmContentView;

final class ClearTasksDialogHandler extends MessageInterceptor {

    final DialogController uiHub;

    ClearTasksDialogHandler(final DialogController controller) {
        uiHub = controller;
    }

    @Override
    public boolean onMessage(final UcAlertDialog dialog, int what, final Message2 message) {
        boolean intercepted;
        switch (what) {
            case 400:
                if (true) {
                    dialog.setTitleText(uiHub.getString("download_tips", "dl"));
                    DialogCheckboxConfirmContentView customView = (DialogCheckboxConfirmContentView) dialog.getCustomContent();
                    customView.setText(uiHub.getString("sure_to_clear_all_tasks", "clearall"));
                    customView.setCheckboxHints(new String[] {
                            uiHub.getString("delete_source_file", "deletesource")
                    });
                }
                intercepted = true;
                break;
            default:
                intercepted = false;
        }
        return intercepted;
    }
}
