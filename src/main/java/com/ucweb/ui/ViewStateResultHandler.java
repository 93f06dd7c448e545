/*
 * How 628 is mapped depends on the number of buttons that ButtonType.getButtonCount reports for
 * the dialog's button type. Message 629 always forwards 429.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.ButtonType;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;

final class ViewStateResultHandler implements MessageFilter
{
    ViewStateResultHandler( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean filterMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 628:
            switch( ButtonType.getButtonCount( dialog.getButtonType() ) )
            {
            // With one button, only value 0 forwards, as 428. With two buttons, 0 maps to 429 and
            // 1 to 428. Example: a 0 yields 428 in a one-button dialog but 429 in a two-button
            // dialog.
            case 1:
                if ( (int) msg.get( 208 ) == 0 ) {
                    owner.handler.handleMessage( 428, msg, null );
                }
                break;

            case 2:
                switch( (int) msg.get( 208 ) )
                {
                case 0:
                    owner.handler.handleMessage( 429, msg, null );
                    break;
                case 1:
                    owner.handler.handleMessage( 428, msg, null );
                    break;
                }
                break;

            // Any other button count forwards nothing for 628 but still returns true.
            default:
                break;
            }
            break;

        case 629:
            owner.handler.handleMessage( 429, msg, null );
            break;
        default:
            return false;
        }
        return true;
    }

    final DialogController owner;
}
