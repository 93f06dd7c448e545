/*
 * On message 400, sets the confirmation text and the title of a simple confirm dialog from the
 * controller's strings and reports the message as intercepted. Any other message returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

/**
 * Handles dialog of clearing watch history.
 */
final class ClearWatchHistoryDialogHandler extends MessageInterceptor {

    final DialogController uiHub;

    ClearWatchHistoryDialogHandler(final DialogController controller) {
        uiHub = controller;
    }

    @Override
    public boolean onMessage(final UcAlertDialog dialog, int what, final Message2 message) {
        boolean intercepted;
        switch (what) {
            case 400:
                if (true) {
                    DialogSimpleConfirmContentView customContent = (DialogSimpleConfirmContentView) dialog.getCustomContent();
                    customContent.setText(uiHub.getString("sure_to_clear_all_watch_history", "sure"));
                    dialog.setTitleText(uiHub.getString("clear_all_watch_history", "clear all watch history"));
                }
                intercepted = true;
                break;
            default:
                intercepted = false;
        }
        return intercepted;
    }
}
