/*
 * Handles a MyNaviEditWidget dialog. On 626 the second button is enabled only while the URL is not
 * empty. On 627 or 628 it either sends 429 or, once the URL passes the check, submits the title
 * and URL as 428.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.widget.MyNaviEditWidget;
import com.ucweb.util.StringUtils;

final class MyNaviEditResultHandler implements MessageFilter
{
    MyNaviEditResultHandler( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean filterMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
            switch( msgId )
            {
            case 626:
                dialog.setSecondButtonEnabled( ((MyNaviEditWidget)dialog.getCustomContent()).isUrlEmpty() ^ true );
                break;

            case 627:
            case 628:
                Message2 res;

                // Unlike the other handlers here, a missing key-208 value defaults to 1, so it
                // takes the submit path.
                switch( (int) Message2.getOrDefault( msg, 208, 1 ) )
                {
                case 0:
                    owner.handler.handleMessage( 429, msg, null );
                    break;
                case 1:
                    MyNaviEditWidget widget = (MyNaviEditWidget)dialog.getCustomContent();

                    // An invalid URL shows a short toast and sends nothing.
                    if ( !StringUtils.isUrl( widget.getUrl() ) ) {
                        UcToast.showTextWithIcon( 1, ResourceManager.getInstance().getString( "url_invalid", "invalid" ), ToastDuration.Short );
                    } else {
                        // restoreTitle runs before getTitle, so the submitted title reflects it.
                        // res is built from the pending message and recycled after handleMessage
                        // returns.
                        widget.restoreTitle();
                        res = Message2.obtain( dialog.getPendingMessage() );
                        res.put( 60, widget.getTitle() );
                        res.put( 37,   widget.getUrl() );
                        owner.handler.handleMessage( 428, res, null );
                        res.recycle();
                    }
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
