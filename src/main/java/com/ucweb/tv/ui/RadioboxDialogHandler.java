/*
 * Fills the radio box dialog from the show arguments: the item labels under key 377 and the
 * selected index under key 380.
 */
package com.ucweb.tv.ui;

import com.ucweb.core.Message2;
import com.ucweb.tv.box.WebRadioboxWidget;
import com.ucweb.tv.ui.view.DialogCommandListener;
import com.ucweb.tv.ui.view.UcDialog;

final class RadioboxDialogHandler extends DialogCommandListener {
    final DialogFactory factory;

    RadioboxDialogHandler(DialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean onDialogCommand(UcDialog dialog, int command, Message2 message) {
        boolean handled = true;

        switch (command) {
            default:
                handled = false;
                break;
            case 829:
                // Both keys must be present on command 829, since a missing 380 makes intValue
                // throw NullPointerException; the cast relies on the WebRadioboxWidget content the
                // factory sets for id 11.
                String[] items = (String[]) message.get(377);
                Integer selected = (Integer) message.get(380);
                WebRadioboxWidget widget = (WebRadioboxWidget) dialog.getContent();
                widget.setItems(items);
                widget.selectItem(selected.intValue());
        }

        return handled;
    }
}
