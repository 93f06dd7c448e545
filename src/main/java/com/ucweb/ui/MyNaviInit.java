/*
 * Sets the dialog width on 407. On 829 it also sets the title, chosen by the int under key 53.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.util.ScreenUtil;

final class MyNaviInit extends MessageInterceptor
{
    MyNaviInit( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean onMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 407:
            // The width is ScreenUtil.clampWidth(0.9f, 0, 500) cast to int, with a fixed 500
            // rather than a value from the owner.
            dialog.setDialogWidth( (int) ( ScreenUtil.clampWidth( 0.9f, 0, 500 ) ) );
            break;

        case 829:
            // A missing key 53 defaults to -1. Any negative value selects "add_my_navi"; zero or
            // more selects "edit_my_navi", so 0 gives "edit_my_navi".
            int nParentId = (int) Message2.getOrDefault( msg, 53, -1 );
            dialog.setTitleText( owner.getString( nParentId < 0 ? "add_my_navi" : "edit_my_navi", "title" ) );
            dialog.setDialogWidth( (int) ( ScreenUtil.clampWidth( 0.9f, 0, 500 ) ) );
            break;

        default:
            return false;
        }
        return true;
    }

    final DialogController owner;
}
