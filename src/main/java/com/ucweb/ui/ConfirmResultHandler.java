/*
 * On 628 only one result value leads anywhere: a key-208 value of 0 forwards 429. Any other value
 * does nothing but still returns true.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;

final class ConfirmResultHandler implements MessageFilter
{
    ConfirmResultHandler( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean filterMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 628:
            switch( (int) msg.get( 208 ) )
            {
            case 0:
                owner.handler.handleMessage( 429, msg, null );
                break;
            case 1:
            default:
                break;
            }
            break;

        case 629:
            // 629 is forwarded with a null message, so the receiver gets none of msg's data.
            owner.handler.handleMessage( 629, null, null );
            break;
        default:
            return false;
        }
        return true;
    }

    final DialogController owner;
}
