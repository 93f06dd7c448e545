/*
 * Fills a confirm dialog: 400 sets the title, and 829 shows the file path of the TaskBundle under
 * key 185 as the body text.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.service.TaskBundle;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class OpenTipsInit extends MessageInterceptor
{
    OpenTipsInit( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean onMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 400:
            dialog.setTitleText( owner.getString( "open_tips", "open" ) );
            break;

        case 829:
            DialogSimpleConfirmContentView textView = (DialogSimpleConfirmContentView) dialog.getCustomContent();
            // The bundle must be present, since a null from msg.get(185) throws on getFilePath.
            // The content must be a DialogSimpleConfirmContentView or the cast throws.
            TaskBundle bundle = (TaskBundle) msg.get( 185 );

            textView.setText( bundle.getFilePath() );
            break;

        default:
            return false;
        }
        return true;
    }

    final DialogController owner;
}
