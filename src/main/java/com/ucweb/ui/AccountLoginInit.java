/*
 * Sets a dialog's width on message 407, and on message 829 sets both its title and width, using
 * text and defaultHeight from the shared DialogController. It returns true for these two ids and
 * false for every other id.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.util.ScreenUtil;

final class AccountLoginInit extends MessageInterceptor
{
    AccountLoginInit( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean onMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 407:
            // The width is ScreenUtil.clampWidth(1.0f, 0.0f, owner.defaultHeight) cast to int, so
            // any fractional part is dropped.
            dialog.setDialogWidth( (int) (ScreenUtil.clampWidth( 1.0f, 0.0f, owner.defaultHeight ) ) );
            break;

        case 829:
            // For 829 the title is set first, then the same width that 407 applies.
            dialog.setTitleText( owner.getString( "uc_account_login", "Acme account login" ) );
            dialog.setDialogWidth( (int) (ScreenUtil.clampWidth( 1.0f, 0.0f, owner.defaultHeight ) ) );
            break;

        default:
            return false;
        }
        return true;
    }

    final DialogController owner;
}
