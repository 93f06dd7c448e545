/*
 * Handles only message 829: it sets the dialog title to owner.getString("logout_account", "Logout
 * account") and returns true. Any other id returns false and leaves the dialog alone.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;

final class LogoutAccountInit extends MessageInterceptor
{
    LogoutAccountInit( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean onMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 829:
            dialog.setTitleText( owner.getString( "logout_account", "Logout account" ) );
            return true;

        default:
            return false;
        }
    }

    final DialogController owner;
}
