/*
 * Fills a confirm dialog in two steps: message 400 sets the title, and message 829 sets the body
 * text of the DialogSimpleConfirmContentView content.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class ClearAllHistoryDialogInit extends MessageInterceptor
{
    ClearAllHistoryDialogInit( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean onMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 400:
            dialog.setTitleText( owner.getString( "clear_all_history", "clear" ) );
            break;

        // The custom content must be a DialogSimpleConfirmContentView or the cast throws. Ids
        // other than 400 and 829 return false.
        case 829:
            ( (DialogSimpleConfirmContentView) dialog.getCustomContent() ).setText( owner.getString( "sure_to_clear_all_history", "clearall" ) );
            break;

        default:
            return false;
        }
        return true;
    }

    final DialogController owner;
}
