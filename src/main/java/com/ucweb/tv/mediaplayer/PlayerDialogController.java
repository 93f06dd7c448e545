/*
 * Shows and hides the player's two dialogs: one offers to play the next video, the other reports
 * playback errors. Each dialog is built once and then reused. Button labels and titles are read
 * from string extras of the activity's intent, with $TITLE$ replaced by a series word. The
 * controller passes itself to each dialog as its handler and forwards every message to the handler
 * it was given.
 */
package com.ucweb.tv.mediaplayer;

import android.app.Activity;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.mediaplayer.playlist.PlaybackManager;
import com.ucweb.tv.ui.view.DialogMessageFilter;
import com.ucweb.tv.ui.view.DialogType;
import com.ucweb.tv.ui.view.UcDialog;
import com.ucweb.tv.ui.view.dialog.DialogSimpleConfirmContentView;
import com.ucweb.tv.util.ScreenScale;

public final class PlayerDialogController implements MessageHandler {

    /**
     * Content widths are computed once through ScreenScale when the class loads.
     */
    private static final int NEXT_DIALOG_WIDTH  = ScreenScale.scaleForScreen(900, 1);
    private static final int ERROR_DIALOG_WIDTH = ScreenScale.scaleForScreen(750, 1);

    private MessageHandler messageHandler = null;
    private Activity activity = null;
    private UcDialog nextDialog = null;
    private UcDialog errorDialog = null;
    private DialogMessageFilter dialogOptions = null;

    public PlayerDialogController(Activity activity, MessageHandler messageHandler, DialogMessageFilter dialogOption) {
        this.messageHandler = messageHandler;
        this.activity = activity;
        this.dialogOptions = dialogOption;
    }

    /**
     * Id 1000 maps to the next-video dialog and ids 1001 and 1002 to the error dialog, each with
     * its own width. Any other id yields null and no dialog.
     */
    private UcDialog createDialog(int id) {
        DialogType dialogType;
        int dialogWidth;
        UcDialog dialog;

        switch (id) {
            case 1000:
                dialogType = DialogType.AutoPlayNextVideo;
                dialogWidth = NEXT_DIALOG_WIDTH;
                break;

            case 1001:
            case 1002:
                dialogType = DialogType.MediaPlayerVideoPlayError;
                dialogWidth = ERROR_DIALOG_WIDTH;
                break;

            default:
                return null;
        }

        dialog = new UcDialog(activity, this, dialogType);
        dialog.setContent(new DialogSimpleConfirmContentView(activity));
        dialog.setContentWidth(dialogWidth);
        dialog.setMessageFilter(dialogOptions);
        return dialog;
    }

    public final void showDialog(int id) {
        UcDialog dialog;
        String title;

        switch (id) {
            case 1000:
                if (null == nextDialog) {
                    nextDialog = createDialog(1000);
                }

                // Texts are set again on every show, so they follow the current intent and the
                // current episode count.
                dialog = nextDialog;
                dialog.setButtonText(0,
                        (String)activity.getIntent().getCharSequenceExtra("exit_player"));

                // With a total count of 2 the "variety" word replaces $TITLE$, otherwise the
                // "episode" word; the title below uses the same rule.
                dialog.setButtonText(1,
                        ((String)activity.getIntent().getCharSequenceExtra("play_next_video")).replace("$TITLE$",
                                PlaybackManager.getInstance().getTotalCount() == 2
                                        ? ((String)activity.getIntent().getCharSequenceExtra("variety"))
                                        : ((String)activity.getIntent().getCharSequenceExtra("episode"))));

                title = ((String)activity.getIntent().getCharSequenceExtra("need_play_next_or_exit_player")).replace(
                        "$TITLE$", PlaybackManager.getInstance().getTotalCount() == 2
                                ? ((String)activity.getIntent().getCharSequenceExtra("variety"))
                                : ((String)activity.getIntent().getCharSequenceExtra("episode")));
                break;

            case 1001:
            case 1002:
                if (null == errorDialog) {
                    // Ids 1001 and 1002 share one dialog built as 1001; only the title differs
                    // between them.
                    errorDialog = createDialog(1001);
                }

                dialog = errorDialog;
                dialog.setButtonText(0,
                        (String)activity.getIntent().getCharSequenceExtra("ok"));
                // Id 1002 picks the format-specific error text, and 1001 picks the general one.
                title = 1002 == id
                        ? (String)activity.getIntent().getCharSequenceExtra("video_play_error_by_format")
                        : (String)activity.getIntent().getCharSequenceExtra("video_play_error");
                break;

            default:
                // Unknown ids are ignored and nothing is shown.
                return;
        }

        dialog.setDialogTitle(title);

        // The dialog id goes to the dialog under key 201 in the command args.
        final Message2 dialogArgs = Message2.obtain();
        dialogArgs.put(201, id);
        dialog.processCommand(1580, null, null);
        dialog.processCommand(829, dialogArgs, null);
        dialog.show();
        // Recycled only after both commands and show have run, so the args stay valid while in
        // use; they must not be touched afterwards.
        dialogArgs.recycle();
    }

    public final void hideDialog(int id) {
        UcDialog dialog = null;

        switch (id) {
            case 1000:
                dialog = nextDialog;
                break;

            case 1001:
            case 1002:
                dialog = errorDialog;
                break;

            default:
                break;
        }

        // A dialog that was never shown has no instance yet, so hiding it does nothing, and
        // neither does an unknown id.
        if (null != dialog) {
            dialog.processCommand(825, null, null);
        }
    }

    @Override
    public final boolean handleMessage(int what, Message2 objs, Message2 obji) {
        return messageHandler.handleMessage(what, objs, obji);
    }
}
