/*
 * Turns a button result into owner handler calls. On 628, a key-208 value of 0 forwards 629. A
 * value of 1 builds a message from the dialog's pending message, adds the ClearDataSettingWidget's
 * selected flags under key 245 and forwards it as 422. Message 629 is forwarded as is.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.widget.ClearDataSettingWidget;

final class ClearDataResultHandler implements MessageFilter
{
    ClearDataResultHandler( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean filterMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 628:
            switch ( (int) msg.get( 208 ) )
            {
            case 0:
                owner.handler.handleMessage( 629, msg, null );
                break;
            case 1:
                ClearDataSettingWidget widget = (ClearDataSettingWidget) dialog.getCustomContent();
                // res is built from the pending message, not from msg, and is recycled once
                // handleMessage returns, so the handler should not hold it past the call.
                Message2 res = Message2.obtain( dialog.getPendingMessage() );
                res.put( 245, widget.getSelectedFlags() );
                owner.handler.handleMessage( 422, res, null );
                res.recycle();
                break;
            }
            break;

        case 629:
            owner.handler.handleMessage( 629, msg, null );
            break;

        default:
            return false;
        }

        return true;
    }

    final DialogController owner;
}
