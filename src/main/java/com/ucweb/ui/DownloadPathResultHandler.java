/*
 * Handles a FileMgr-backed path picker. On 590 it sets the second button's state. On 628 it either
 * forwards 629 or reports the current path. Message 629 is forwarded unchanged.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ConfigItem;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.widget.FileMgr;

final class DownloadPathResultHandler implements MessageFilter
{
    DownloadPathResultHandler( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean filterMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 590:
            // XOR with true negates the value: the button is enabled when the boolean under key 77
            // is false or absent, and disabled when it is true.
            dialog.setSecondButtonEnabled( (boolean) Message2.getOrDefault( msg, 77, false ) ^ true );
            break;

        case 628:
            switch( (int) ( msg.get( 208 ) ) )
            {
            case 0:
                owner.handler.handleMessage( 629, msg, null );
                break;
            case 1:
                String path = ( (FileMgr) dialog.getCustomContent() ).getCurrentPath();
                // The current path is written into the pending message's ConfigItem when one
                // exists under key 242. It is also put under key 276 before 595 is sent, and res
                // is recycled after the call.
                Message2 res = Message2.obtain( dialog.getPendingMessage() );
                ConfigItem item = (ConfigItem) res.get( 242 );

                if ( item != null ) {
                    item.resolvedValue = path;
                }
                res.put( 276, path );
                owner.handler.handleMessage( 595, res, null );
                res.recycle();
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
