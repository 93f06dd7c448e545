/*
 * Forwards 628 by the key-208 value, sending 0 as 428 and 1 as 429. Message 629 is sent on as 429
 * rather than as 629.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;

final class SimpleResultHandler implements MessageFilter
{
    SimpleResultHandler( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean filterMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 628:
            switch( (int) ( msg.get( 208 ) ) )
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
            // So a 629 reaches the handler exactly as a result value of 1 does.
            owner.handler.handleMessage( 429, msg, null );
            break;

        default:
            return false;
        }
        return true;
    }

    final DialogController owner;
}
