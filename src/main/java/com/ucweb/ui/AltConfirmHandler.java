/*
 * Forwards dialog results to the owner's handler. Message 628 is routed by the int under key 208:
 * 0 is sent on as 428 and 1 as 429. Message 629 is passed on with the same message.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;

final class AltConfirmHandler implements MessageFilter
{
    AltConfirmHandler( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean filterMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch ( msgId )
        {
        case 628:
            // Values other than 0 or 1 forward nothing, yet the method still returns true.
            switch ((int) msg.get( 208 ) )
            {
            case 0:
                owner.handler.handleMessage( 428, msg, null );
                break;
            case 1:
                owner.handler.handleMessage( 429, msg, null );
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
