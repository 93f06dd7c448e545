/*
 * Builds a UcDialog for a numeric dialog id, choosing its button type, content view, command
 * listener and message filter; DialogManager calls createDialog once per id and caches the result.
 * Every listener created here receives this factory so it can reach the shared DialogManager,
 * which is how button messages leave a dialog. Confirm dialogs come from two helpers that differ
 * only in button type and message filter, while the update and radio box dialogs are assembled
 * inline.
 */
package com.ucweb.tv.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.ucweb.tv.box.WebRadioboxWidget;
import com.ucweb.tv.ui.view.DialogCommandListener;
import com.ucweb.tv.ui.view.DialogType;
import com.ucweb.tv.ui.view.UcDialog;
import com.ucweb.tv.ui.view.dialog.DialogMultiLineContentView;
import com.ucweb.tv.ui.view.dialog.DialogSimpleConfirmContentView;
import com.ucweb.tv.util.ScreenScale;

public final class DialogFactory {
    private final Context context;
    final DialogManager dialogManager;

    public DialogFactory(Context context, DialogManager dialogManager) {
        this.context = context;
        this.dialogManager = dialogManager;
    }

    public final UcDialog createDialog(int dialogId) {
        UcDialog dialog = null;

        // Ids 1 to 11 each map to one dialog; any other id leaves dialog null and returns null.
        // For example, id 9 gives a DeleteSelectOrAll dialog with
        // DeleteWatchedHistoryDialogHandler and SimpleConfirmListener.
        switch(dialogId) {
            case 1:
                dialog = this.createSimpleConfirm(new ExitDialogHandler(this));
                break;
            case 2:
                dialog = this.createSimpleConfirm(new CleanCacheDialogHandler(this));
                break;
            case 3:
                // The update dialog uses a multi-line content view for its prompt plus release
                // notes, and a content width scaled from 920 through ScreenScale.
                UpdateDialogHandler updateHandler = new UpdateDialogHandler(this);
                dialog = new UcDialog(this.context, this.dialogManager, DialogType.OKCancel);
                dialog.setContent(new DialogMultiLineContentView(this.context));
                dialog.setCommandListener(updateHandler);
                dialog.setMessageFilter(new UpdateDialogListener(this));
                dialog.setContentWidth(ScreenScale.scaleForScreen(920, 0));
                break;
            case 4:
                dialog = this.createConfirmDialog(DialogType.OKCancel, new DeleteTaskDialogHandler(this));
                break;
            case 5:
                dialog = this.createSimpleConfirm(new ClearDownloadedDialogHandler(this));
                break;
            case 6:
                dialog = this.createSimpleConfirm(new ClearHistoryDialogHandler(this));
                break;
            case 7:
                dialog = this.createSimpleConfirm(new DeleteCollectionDialogHandler(this));
                break;
            case 8:
                dialog = this.createSimpleConfirm(new ClearCollectionDialogHandler(this));
                break;
            case 9:
                dialog = this.createConfirmDialog(DialogType.DeleteSelectOrAll, new DeleteWatchedHistoryDialogHandler(this));
                break;
            case 10:
                dialog = this.createSimpleConfirm(new VideoCrashDialogHandler(this));
                break;
            case 11:
                // The radio box fills the dialog width and wraps its height. The title is hidden.
                dialog = new UcDialog(this.context, this.dialogManager, DialogType.NULL);
                dialog.setContentWidth(ScreenScale.scaleForScreen(600, 1));
                dialog.hideTitle();
                dialog.setContent(new WebRadioboxWidget(this.context, this.dialogManager), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                dialog.setCommandListener(new RadioboxDialogHandler(this));
                break;
            default:
                break;
        }

        return dialog;
    }

    /**
     * Builds an OK/Cancel dialog with a simple confirm content view. Its ConfirmDialogListener
     * turns message 629 into 429, the same message the second button sends.
     */
    private UcDialog createSimpleConfirm(DialogCommandListener listener) {
        UcDialog dialog = new UcDialog(this.context, this.dialogManager, DialogType.OKCancel);
        dialog.setContent(new DialogSimpleConfirmContentView(this.context));
        dialog.setCommandListener(listener);
        dialog.setMessageFilter(new ConfirmDialogListener(this));
        return dialog;
    }

    /**
     * Works like createSimpleConfirm but takes the button type as a parameter and filters with
     * SimpleConfirmListener, which passes 629 on unchanged instead of as 429.
     */
    private UcDialog createConfirmDialog(DialogType type, DialogCommandListener listener) {
        UcDialog dialog = new UcDialog(this.context, this.dialogManager, type);
        dialog.setContent(new DialogSimpleConfirmContentView(this.context));
        dialog.setCommandListener(listener);
        dialog.setMessageFilter(new SimpleConfirmListener(this));
        return dialog;
    }
}
