/*
 * Sets the title and body of the video-crash dialog, an OK/Cancel simple confirm, each time
 * command 829 shows it; other commands return false.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.view.DialogCommandListener;
import com.ucweb.tv.ui.view.UcDialog;
import com.ucweb.tv.ui.view.dialog.DialogSimpleConfirmContentView;

final class VideoCrashDialogHandler extends DialogCommandListener {
    final com.ucweb.tv.ui.DialogFactory factory;

    VideoCrashDialogHandler(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onDialogCommand(UcDialog dialog, int command, Message2 message) {
        boolean handled = true;

        switch (command) {
        // Each lookup carries an English sentence as its second argument, unlike the handlers that
        // pass the key itself. The body goes into the DialogSimpleConfirmContentView the factory
        // installs for id 10.
        case 829:
            String title = ResourceManager.getInstance().getString("video_player_crash_title",
                                              "Video Play Crashed");
            String text = ResourceManager.getInstance().getString("video_player_crash_message",
                                              "Oops, the video player has crashed. Would you like to resume the video?");
            dialog.setDialogTitle(title);
            ((DialogSimpleConfirmContentView)dialog.getContent()).setText(text);
            break;
        default:
            handled = false;
        }

        return handled;
    }
}
