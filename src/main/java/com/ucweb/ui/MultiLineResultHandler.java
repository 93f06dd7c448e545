package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;

/**
 * Written from its only caller, DialogController.createDialog, where it is the result handler of
 * the multi-line file-info dialog. That dialog has the single OK button, so a press sends 428 and
 * closing sends 429, as in the other result handlers.
 */
final class MultiLineResultHandler implements MessageFilter
{
    MultiLineResultHandler( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean filterMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 628:
            owner.handler.handleMessage( 428, msg, null );
            return true;

        case 629:
            owner.handler.handleMessage( 429, msg, null );
            return true;

        default:
            return false;
        }
    }

    final DialogController owner;
}
