/*
 * Any click sends message 1070 to the owner's handler, carrying under key 37 the ResourceManager
 * string for uc_videos_url. The clicked view is not examined.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;

/** History more */
final class WatchHistoryMoreClickListener implements View.OnClickListener
{
    final WatchHistoryList owner;

    WatchHistoryMoreClickListener(WatchHistoryList owner)
    {
        this.owner = owner;
    }//end <init>

    @Override
    public final void onClick(View view)
    {
        Message2 msg = Message2.obtain().put(37,
                ResourceManager.getInstance().getString("uc_videos_url", "http://videos.example/?ch=apad"));
        // VideoMoreClickListener sends the same code and key, so the handler gets the same message
        // shape from both listeners.
        this.owner.handler.handleMessage(1070, msg, null);
    }//end onClick()
}
// end WatchHistoryMoreClickListener
