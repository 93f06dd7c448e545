/*
 * Turns both 628 and 629 into a single 629 call on the owner's handler, ignoring any key-208
 * value. Other ids return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;

final class CloseHandler implements MessageFilter
{
    CloseHandler( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean filterMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 628:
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
