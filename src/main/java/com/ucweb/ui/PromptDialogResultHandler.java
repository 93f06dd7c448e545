/*
 * Handles DialogSimplePromptContentView dialogs. On 626 the second button stays disabled while a
 * required input is empty. On 628 or 629 the input values are put under key 205 before the message
 * is forwarded.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimplePromptContentView;

final class PromptDialogResultHandler implements MessageFilter
{
    PromptDialogResultHandler( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean filterMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 626:
            dialog.setSecondButtonEnabled( !( (DialogSimplePromptContentView) dialog.getCustomContent() ).hasEmptyRequiredInput() );
            break;

        case 628:
        case 629:
            // The values are stored before the branch, so a receiver of 629 sees them too.
            msg.put( 205, ( (DialogSimplePromptContentView) dialog.getCustomContent() ).getInputValues() );

            if ( msgId == 629 ) {
                owner.handler.handleMessage( 629, msg, null );
                return true;
            }

            // For 628, 0 maps to 429 and 1 to 428. Other values forward nothing but still return
            // true.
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
        default:
            return false;
        }
        return true;
    }

    final DialogController owner;
}
