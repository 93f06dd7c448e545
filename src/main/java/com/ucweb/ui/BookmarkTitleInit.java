/*
 * On message 829, titles a dialog from the ConfigItem carried in the message. Every other id
 * returns false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ConfigItem;
import com.ucweb.model.ResourceManager;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;

final class BookmarkTitleInit extends MessageInterceptor
{
    BookmarkTitleInit( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean onMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 829:
            // msg.get(242, true) must yield a ConfigItem; if it yields null, item.group throws
            // NullPointerException.
            ConfigItem item = (ConfigItem) msg.get( 242, true );
            // The item's group is passed as both arguments to getString.
            dialog.setTitleText( ResourceManager.getInstance().getString( item.group, item.group ) );
            return true;

        default:
            return false;
        }
    }

    final DialogController owner;
}
