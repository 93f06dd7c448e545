/*
 * Maps message 628 by the int under key 208, sending 0 as 428 and 1 as 429. Message 629 is passed
 * through with the original message. Other ids return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;

final class DefaultConfirmHandler implements MessageFilter
{
    DefaultConfirmHandler( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean filterMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
            switch( msgId )
            {
            case 628:
                // The value is unboxed to int, so if msg.get returns null this throws
                // NullPointerException. Values other than 0 and 1 are ignored.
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
                    owner.handler.handleMessage( 629, msg, null );
                break;
            default:
                return false;
            }
            return true;
    }

    final DialogController owner;
}
