/*
 * On message 829, sets the title and labels buttons 0 and 1 from owner strings. The same three
 * calls appear in EditBookmarkResultHandler.fillEditBookmarkView, so a change to one may need
 * repeating in the other.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;

final class EditBookmarkInit extends MessageInterceptor
{
    EditBookmarkInit( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean onMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 829:
            dialog.setTitleText( owner.getString( "edit_bookmark", "Edit Bookmark" ) );
            dialog.setButtonText( 0, owner.getString( "cancel", "Cancel" ) );
            dialog.setButtonText( 1, owner.getString( "ok", "Ok" ) );
            return true;

        default:
            return false;
        }
    }

    final DialogController owner;
}
