/*
 * Sets the second button with 530 (enable) and 529 (disable). Message 628 is forwarded by the
 * key-208 value, 0 as 429 and 1 as 428, and 629 is forwarded unchanged.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;

final class ToggleResultHandler implements MessageFilter
{
    ToggleResultHandler( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean filterMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
            switch( msgId )
            {
            // The button's enabled state follows only the latest 530 or 529. Nothing in this file
            // sets a starting state.
            case 530:
                dialog.setSecondButtonEnabled( true );
                break;
            case 529:
                dialog.setSecondButtonEnabled( false );
                break;
            case 628:
                // Values other than 0 and 1 send nothing yet still return true.
                switch( (int) ( msg.get( 208 ) ) )
                {
                    case 0:
                        owner.handler.handleMessage( 429, msg, null );
                        break;
                    case 1:
                        owner.handler.handleMessage( 428, msg, null );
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
