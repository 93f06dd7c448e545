/*
 * On message 829, sets the title from owner.getString("feedback_title", "title") and disables the
 * second button. Other ids return false. Nothing in this file enables the button again.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;

final class FeedbackTitleInit extends MessageInterceptor
{
    FeedbackTitleInit( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean onMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 829:
            dialog.setTitleText( owner.getString( "feedback_title", "title" ) );
            dialog.setSecondButtonEnabled( false );
            return true;

        default:
            return false;
        }
    }

    final DialogController owner;
}
