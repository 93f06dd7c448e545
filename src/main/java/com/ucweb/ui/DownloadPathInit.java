/*
 * Drives a FileMgr shown as dialog content. On 829 it sets the title and the starting path, and on
 * 1125 it refreshes the FileMgr. Message 825 takes no action but still returns true.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.widget.FileMgr;

final class DownloadPathInit extends MessageInterceptor
{
    DownloadPathInit( DialogController owner )
    {
        this.owner = owner;
    }

    @Override
    public final boolean onMessage( UcAlertDialog dialog, int msgId, Message2 msg )
    {
        switch( msgId )
        {
        case 1125:
            FileMgr fileMgr = (FileMgr) dialog.getCustomContent();
            // getCustomContent may return null here, so both branches check before touching the
            // FileMgr.
            if ( fileMgr != null ) {
                fileMgr.refresh();
            }
            break;

        case 825:
            break;

        case 829:
            dialog.setTitleText( owner.getString( "download_default_path", "download path" ) );
            fileMgr = (FileMgr)dialog.getCustomContent();
            if ( fileMgr != null ) {
                // The path comes from key 188, or "/mnt" when Message2.getOrDefault finds no
                // value.
                fileMgr.setPath( (String) Message2.getOrDefault( msg, 188, "/mnt" ) );
            }
            break;
        default:
            return false;
        }
        return true;
    }

    final DialogController owner;
}
