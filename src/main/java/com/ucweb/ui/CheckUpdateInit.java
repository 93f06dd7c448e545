/*
 * On message 829 only, sets the dialog title to owner.getString("check_update", "title") and
 * returns true. Every other id returns false and leaves the dialog untouched.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;

final class CheckUpdateInit extends MessageInterceptor
{
    CheckUpdateInit( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean onMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 829:
            dialog.setTitleText( owner.getString( "check_update", "title" ) );
            return true;

        default:
            return false;
        }
    }

    final DialogController owner;
}
