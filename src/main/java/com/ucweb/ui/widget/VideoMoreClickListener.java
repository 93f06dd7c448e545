/*
 * Any click sends message 1070 to the owner's handler. Under key 37 it carries the string found
 * under uc_videos_url in the owner's strings, with a literal default.
 * WatchHistoryMoreClickListener sends the same code and key, reading from ResourceManager.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

/** Video more list listener */
final class VideoMoreClickListener implements View.OnClickListener
{
    final VideoDownloadList owner;

    VideoMoreClickListener(VideoDownloadList owner)
    {
        this.owner = owner;
    }//end <init>

    @Override
    public final void onClick(View view)
    {
        Message2 msg = Message2.obtain().put(37,
                owner.strings.getString("uc_videos_url", "http://videos.example/?ch=apad"));
        owner.handler.handleMessage(1070, msg, null);
    }//end onClick()
}
// end VideoMoreClickListener
