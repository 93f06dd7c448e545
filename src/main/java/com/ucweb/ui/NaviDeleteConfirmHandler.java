/*
 * Fills in a delete confirmation dialog for a navigation bookmark. On message 829 it looks up the
 * bookmark from the two indices in keys 65 and 53, both of which must be present. It picks the
 * folder or entry wording and puts the bookmark's name in place of $MY_NAVI$.
 */
package com.ucweb.ui;

import android.text.TextUtils;

import com.ucweb.core.Message2;
import com.ucweb.service.BookmarkItem;
import com.ucweb.service.BookmarkManager;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class NaviDeleteConfirmHandler extends MessageInterceptor
{
    final DialogController owner;

    NaviDeleteConfirmHandler(DialogController controller)
    {
        super();
        owner = controller;
    }

    /**
     * Returns true for 829 and false for every other message.
     */
    @Override
    public final boolean onMessage(UcAlertDialog uc, int i, Message2 message2)
    {
        switch(i)
        {
        default:
            return false;

        case 829:
            BookmarkItem bookmarkitem = BookmarkManager.getInstance().getItemByIndex(((Integer)message2.get(65)).intValue(), ((Integer)message2.get(53)).intValue());
            String s = bookmarkitem.title;
            // An empty title falls back to a value extracted from the bookmark's URL.
            if(TextUtils.isEmpty(s))
            {
                s = BookmarkManager.extractUrl(s, bookmarkitem.url);
            }
            s = DialogController.getString(bookmarkitem.isFolder() ? "delete_navi_folder_confirm" : "delete_navi_confirm", "confirm").replace("$MY_NAVI$", s);
            ((DialogSimpleConfirmContentView)uc.getCustomContent()).setText(s);
            break;
        }
        return true;
    }
}
