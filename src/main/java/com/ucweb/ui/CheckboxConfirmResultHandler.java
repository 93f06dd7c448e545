/*
 * Handles dialogs whose custom content is a DialogCheckboxConfirmContentView. On 628 or 629 it
 * stores the checked states in the message under key 206, then forwards the message to the owner's
 * handler, so the receiver gets them on either path.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogCheckboxConfirmContentView;

final class CheckboxConfirmResultHandler implements MessageFilter
{
    CheckboxConfirmResultHandler( DialogController owner )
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
            // The cast assumes this content type; any other content throws ClassCastException.
            msg.put( 206, ((DialogCheckboxConfirmContentView)dialog.getCustomContent()).getCheckedStates() );

            if ( msgId == 629 ) {
                owner.handler.handleMessage( 629, msg, null );
            } else {

                // Here 0 maps to 429 and 1 to 428, the reverse of AltConfirmHandler. Other values
                // forward nothing but still return true.
                switch( (int) ( msg.get( 208 ) ) )
                {
                case 0:
                    owner.handler.handleMessage( 429, msg, null );
                    break;
                case 1:
                    owner.handler.handleMessage( 428, msg, null );
                    break;
                default:
                    break;
                }
            }
            return true;

        default:
            return false;
        }
    }

    final DialogController owner;
}
