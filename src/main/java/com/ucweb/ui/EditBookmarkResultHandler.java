/*
 * Switches one dialog between a bookmark editor and a directory list, both held by
 * EditBookmarkPopupWidget. Message 850 shows the list and relabels the dialog, 933 re-checks
 * whether the second button may be enabled, and 934 restores the editor's labels. On 627 or 628
 * the key-208 value decides between sending 849 and using button 1, which either leaves the list
 * or submits the edit as message 848.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.widget.EditBookmarkPopupWidget;
import com.ucweb.util.StringUtils;

final class EditBookmarkResultHandler implements MessageFilter
{
    EditBookmarkResultHandler( DialogController owner )
    {
        this.owner = owner;
    }

    /**
     * Restores the editor's title and button texts and shows the first button. The second button
     * is enabled only when widget.isReady() holds. Used when leaving the list and on 934.
     */
    private void fillEditBookmarkView( UcAlertDialog dialog )
    {
        EditBookmarkPopupWidget widget = (EditBookmarkPopupWidget) dialog.getCustomContent();

        dialog.setTitleText( owner.getString( "edit_bookmark", "Edit Bookmark" ) );
        dialog.setButtonText( 0, owner.getString( "cancel", "Cancel" ) );
        dialog.setButtonText( 1, owner.getString( "ok", "Ok" ) );
        dialog.setFirstButtonVisible( true );
        dialog.setSecondButtonEnabled( widget.isReady() );
    }

    @Override
    public final boolean filterMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        Message2 res;
        // The widget is cast before the switch, so any message that reaches this filter with other
        // content throws ClassCastException, even for ids it would ignore.
        EditBookmarkPopupWidget widget = (EditBookmarkPopupWidget) dialog.getCustomContent();

        switch( msgId )
        {
        case 933:
            dialog.setSecondButtonEnabled( widget.isReady() );
            break;

        case 850:
            widget.showList();
            dialog.setTitleText( owner.getString( "select_dir", "Select Directory" ) );
            // In list mode the button 1 text comes from ResourceManager, button 1 stays enabled
            // and button 0 is hidden.
            dialog.setButtonText( 1, ResourceManager.getInstance().getString( "back", "back" ) );
            dialog.setFirstButtonVisible( false );
            dialog.setSecondButtonEnabled( true );
            break;

        case 627:
        case 628:
            // A missing key-208 value counts as 0, which sends 849 with no message.
            switch ( (Integer) Message2.getOrDefault( msg, 208, 0 ) )
            {
            case 0:
                owner.handler.handleMessage( 849, null, null );
                break;
            case 1:
                // Button 1 has two roles: while the list is shown it returns to the editor;
                // otherwise it checks the URL and submits.
                if ( widget.isListShown() )
                {
                    widget.showEditor();
                    fillEditBookmarkView( dialog );
                }
                else
                {
                    if ( !StringUtils.isUrl( widget.getUrl() ) ) {
                        UcToast.showTextWithIcon( 1, ResourceManager.getInstance().getString( "url_invalid", "invalid" ), ToastDuration.Short );
                    } else {
                        // A new Message2 carries the parent id, the selected id, the trimmed title
                        // and URL, and the key-81 value copied from msg. It is recycled after the
                        // handler call.
                        res = Message2.obtain();
                        res.put( 212, widget.getParentId() );
                        res.put( 214, widget.getSelectedId() );
                        res.put( 60, widget.getTitle().trim() );
                        res.put( 37, widget.getUrl().trim() );
                        res.put( 81, (Integer) msg.get( 81 ) );
                        owner.handler.handleMessage( 848, res, null );
                        res.recycle();
                    }
                }
            }
            break;

        case 934:
            fillEditBookmarkView( dialog );
            break;

        default:
            return false;
        }
        return true;
    }

    final DialogController owner;
}
