/*
 * Only for message 829, sets the dialog title to owner.getString("clear_data", "clear data") and
 * returns true. Any other id returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;

final class ClearDataTitleInit extends MessageInterceptor
{
    ClearDataTitleInit( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean onMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 829:
            dialog.setTitleText( owner.getString( "clear_data", "clear data" ) );
            return true;

        default:
            return false;
        }
    }

    final DialogController owner;
}
