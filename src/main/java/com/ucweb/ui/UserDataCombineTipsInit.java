/*
 * On message 400, fills both the body text and the title of a dialog whose content is a
 * DialogSimpleConfirmContentView. All other ids, 829 included, return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class UserDataCombineTipsInit extends MessageInterceptor
{
    UserDataCombineTipsInit( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean onMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        // The body is set before the title; the cast throws if the content is of another type.
        case 400:
            ( (DialogSimpleConfirmContentView) dialog.getCustomContent() ).setText( owner.getString( "user_data_combine_tips", "Do you want to combine local data to your account data?" ) );
            dialog.setTitleText( owner.getString( "tips", "tips" ) );
            return true;

        default:
            return false;
        }
    }

    final DialogController owner;
}
