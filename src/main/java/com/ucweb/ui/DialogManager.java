/*
 * Caches every dialog created so far by id and keeps a stack of the dialogs on screen. Command 829
 * shows a dialog, 825 closes the top one, 458 closes all, and any other command goes to the top
 * dialog. Refresh and theme changes reach shown dialogs at once. Hidden dialogs get flag bits in
 * their extra value instead, which are replayed on their next show.
 */
package com.ucweb.ui;

import android.content.Context;
import android.util.SparseArray;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.ui.view.UcAlertDialog;

import java.util.Stack;

/**
 * Manages dialogs.
 */
public final class DialogManager implements CommandHandler, MessageHandler, DialogEventListener {

    private final MessageHandler handler;
    private final DialogController uiHub;

    /**
     * Entries are never removed here, so later shows of an id reuse the same dialog.
     */
    private final SparseArray<UcAlertDialog> dialogs = new SparseArray<UcAlertDialog>();
    /**
     * Shown dialogs with the most recent on top; a dialog is on the stack at most once.
     */
    private final Stack<UcAlertDialog> dialogStack = new Stack<UcAlertDialog>();

    public DialogManager(final Context context, final MessageHandler handler) {
        this.handler = handler;
        uiHub = new DialogController(context, this);
    }

    @Override
    public boolean processCommand(int ordinal, Message2 subject, Message2 context) {
        boolean handled;
        switch (ordinal) {
            case 458:
                dismissAll();
                handled = true;
                break;
            case 825:
                if (true) {
                    int dialogId = (Integer) subject.get(201);
                    // With nothing shown, the close request is ignored but still reported as
                    // handled.
                    if (dialogStack.size() > 0) {
                        // Only the top dialog is closed, whatever the given id.
                        UcAlertDialog dialog = dialogStack.peek();
                        dialogs.get(dialogId);
                        String problem = "Dialog " + dialogId + " is not shown or the top one";
                        dialog.processCommand(825, null, null);
                        dialogStack.pop();
                    }
                }
                handled = true;
                break;
            case 829:
                if (true) {
                    int dialogId = (Integer) subject.get(201);
                    UcAlertDialog dialog = dialogs.get(dialogId);
                    if (dialog == null) {
                        // The first show of an id builds the dialog through the controller.
                        dialog = uiHub.createDialog(dialogId);
                        dialogs.put(dialogId, dialog);
                    }
                    // Replays a refresh (bit 1) or theme change (bit 2) that was missed while
                    // hidden.
                    if (hasFlag(dialog, 1)) {
                        dialog.processCommand(400, null, null);
                    }
                    if (hasFlag(dialog, 2)) {
                        dialog.processCommand(406, null, null);
                    }
                    // Clears both pending bits, because the replays above brought the dialog up to
                    // date.
                    dialog.setExtra(0);
                    dialog.show();
                    dialog.processCommand(829, subject, null);
                    // Showing the same id again moves it to the top, so it is on the stack once.
                    dialogStack.remove(dialog);
                    dialogStack.push(dialog);
                }
                handled = true;
                break;
            default:
                // With no dialog shown, the command is reported unhandled.
                handled = dialogStack.size() > 0 && dialogStack.peek().processCommand(ordinal, subject, null);
                break;
        }
        return handled;
    }

    @Override
    public boolean handleMessage(int ordinal, Message2 subject, Message2 context) {
        // The context argument is dropped; the handler always receives null for it.
        return handler.handleMessage(ordinal, subject, null);
    }

    private void dismissAll() {
        // Closes from bottom to top in stack order, then empties the stack; the cache keeps each
        // dialog.
        for (UcAlertDialog arg : dialogStack) {
            arg.processCommand(825, null, null);
        }
        dialogStack.clear();
    }

    @Override
    public void refresh() {
        int size = dialogs.size();
        for (int i = 0; i < size; ++i) {
            setFlag(dialogs.valueAt(i), 1);
        }
        for (UcAlertDialog dialog : dialogStack) {
            dialog.processCommand(400, null, null);
            clearFlag(dialog, 1);
        }
    }

    @Override
    public void onThemeChanged() {
        int size = dialogs.size();
        for (int i = 0; i < size; ++i) {
            setFlag(dialogs.valueAt(i), 2);
        }
        for (UcAlertDialog dialog : dialogStack) {
            dialog.processCommand(406, null, null);
            clearFlag(dialog, 2);
        }
    }

    // Flag bits in a dialog's extra value: 1 = refresh pending, 2 = theme change pending.
    private static void setFlag(final UcAlertDialog dialog, final int flag) {
        dialog.setExtra(dialog.getExtra() | flag);
    }

    private static void clearFlag(final UcAlertDialog dialog, final int flag) {
        dialog.setExtra(dialog.getExtra() & ~flag);
    }

    private static boolean hasFlag(final UcAlertDialog dialog, final int flag) {
        return (dialog.getExtra() & flag) != 0;
    }
}
