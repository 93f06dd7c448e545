/*
 * Owns every dialog: it creates each one through DialogFactory on first show, caches it by id in a
 * SparseArray, and keeps the ones currently shown on a stack whose top receives all other
 * commands. Theme and language changes refresh shown dialogs at once and mark hidden ones with
 * state flags that are applied and cleared on their next show. Messages raised by dialogs are
 * passed through to the MessageHandler given at construction.
 */
package com.ucweb.tv.ui;

import android.content.Context;
import android.util.SparseArray;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.ui.view.UcDialog;
import com.ucweb.ui.DialogEventListener;

import java.util.Iterator;
import java.util.Stack;

public final class DialogManager implements CommandHandler, MessageHandler, DialogEventListener {
    private final Stack<UcDialog> dialogStack = new Stack<>();
    /**
     * Every dialog created so far, keyed by id. No entry is removed in this class, so each dialog
     * is built once and then reused.
     */
    private final SparseArray<UcDialog> dialogs = new SparseArray<>();
    private final DialogFactory factory;
    private final MessageHandler messageHandler;

    public DialogManager(Context context, MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
        this.factory = new DialogFactory(context, this);
    }

    /**
     * State bit 1 means a language refresh (400) is pending and bit 2 means a theme refresh (406)
     * is pending; these helpers set, test and clear a single bit.
     */
    private static void addFlag(UcDialog dialog, int flag) {
        dialog.setState(dialog.getState() | flag);
    }

    private static boolean hasFlag(UcDialog dialog, int flag) {
        boolean result;
        if((dialog.getState() & flag) != 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static void removeFlag(UcDialog dialog, int flag) {
        dialog.setState(dialog.getState() & ~flag);
    }

    // Marks hidden dialogs for a later 406 refresh and refreshes the shown ones now.
    @Override
    public final void onThemeChanged() {
        int count = this.dialogs.size();

        int index;
        for(index = 0; index < count; ++index) {
            addFlag(this.dialogs.valueAt(index), 2);
        }

        Iterator<UcDialog> iterator = this.dialogStack.iterator();

        while(iterator.hasNext()) {
            UcDialog dialog = iterator.next();
            dialog.processCommand(406, (Message2)null, (Message2)null);
            removeFlag(dialog, 2);
        }

    }

    // Marks hidden dialogs for a later 400 refresh and refreshes the shown ones now.
    public final void onLanguageChanged() {
        int count = this.dialogs.size();

        UcDialog dialog;
        for(int index = 0; index < count; ++index) {
            dialog = this.dialogs.valueAt(index);
            addFlag(dialog, 1);
        }

        Iterator<UcDialog> iterator = this.dialogStack.iterator();

        while(iterator.hasNext()) {
            dialog = iterator.next();
            dialog.processCommand(400, (Message2)null, (Message2)null);
            removeFlag(dialog, 1);
        }

    }

    @Override
    public final boolean handleMessage(int messageId, Message2 args, Message2 result) {
        // The result argument is not passed on; the delegate always receives null.
        return this.messageHandler.handleMessage(messageId, args, null);
    }

    @Override
    public final boolean processCommand(int command, Message2 args, Message2 result) {
        boolean handled;

        UcDialog dialog;
        switch(command) {
        // Command 825 hides and pops the dialog on top of the stack. With an empty stack nothing
        // happens and the command still counts as handled.
        case 825:
            int hideId = ((Integer)args.get(201)).intValue();
            if(this.dialogStack.size() > 0) {
                dialog = this.dialogStack.peek();
                this.dialogs.get(hideId);
                String message = "Dialog " + hideId + " is not shown or the top one";
                dialog.processCommand(825, (Message2)null, (Message2)null);
                this.dialogStack.pop();
            }

            handled = true;
            break;
        case 829:
            int showId = ((Integer)args.get(201)).intValue();
            dialog = this.dialogs.get(showId);
            if(dialog == null) {
                dialog = this.factory.createDialog(showId);
                this.dialogs.put(showId, dialog);
            }

            // Order matters: command 8 goes first, then any pending 400 or 406, then setState(0)
            // clears all flags, and only after show() does 829 deliver the caller's args for the
            // handler to fill in text.
            dialog.processCommand(8, (Message2)null, (Message2)null);
            // For instance, a dialog that was cached but hidden during a language change has state
            // 1, so it receives 400 here before being shown.
            if(hasFlag(dialog, 1)) {
                dialog.processCommand(400, (Message2)null, (Message2)null);
            }

            if(hasFlag(dialog, 2)) {
                dialog.processCommand(406, (Message2)null, (Message2)null);
            }

            dialog.setState(0);
            dialog.show();
            dialog.processCommand(829, args, (Message2)null);
            // A dialog shown again without being hidden is moved to the top, not pushed twice.
            this.dialogStack.remove(dialog);
            this.dialogStack.push(dialog);
            handled = true;
            break;
        default:
            // Any other command goes only to the top dialog; with no dialog shown it returns
            // false.
            handled = false;
            if(this.dialogStack.size() > 0) {
                handled = this.dialogStack.peek().processCommand(command, args, null);
            }
        }

        return handled;
    }

    /**
     * The text refresh of DialogEventListener is this class's onLanguageChanged.
     */
    @Override
    public void refresh() {
        onLanguageChanged();
    }
}
