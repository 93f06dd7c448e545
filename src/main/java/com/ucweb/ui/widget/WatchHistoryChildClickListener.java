/*
 * Turns a click on a watch-history child row into message 886 for the owner's handler. The message
 * copies the entry's title, baseUrl, url, lastPlayTime and duration, plus a constant 2 under key
 * 113. The handler's answer is returned as whether the click was handled.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.ucweb.core.Message2;
import com.ucweb.model.adapter.WatchHistoryEntry;

/** Handles clicks on watch-history entries. */
final class WatchHistoryChildClickListener implements ExpandableListView.OnChildClickListener
{
    final WatchHistoryList owner;

    WatchHistoryChildClickListener(WatchHistoryList owner)
    {
        this.owner = owner;
    }//end <init>

    @Override
    public final boolean onChildClick(ExpandableListView expandlistview, View view, int gId, int cId, long id)
    {
        ExpandableListAdapter adapter = expandlistview.getExpandableListAdapter();
        if (adapter == null)
        {
            // Returning false leaves the click unhandled, so the ExpandableListView's default
            // child-click handling applies.
            return false;
        }
        // The child at gId and cId must be a WatchHistoryEntry, or the cast fails.
        WatchHistoryEntry entry = (WatchHistoryEntry) adapter.getChild(gId, cId);
        Message2 msg = Message2.obtain().put(60, entry.title)
                .put(322, entry.baseUrl)
                .put(39, entry.url).put(326, Integer.valueOf(entry.lastPlayTime))
                .put(324, Integer.valueOf(entry.duration))
                .put(113, Integer.valueOf(2));
        // The handler's boolean is kept so it can be returned after the message is recycled.
        boolean r = this.owner.handler.handleMessage(886, msg, null);
        msg.recycle();
        return r;
    }//end onChildClick()
}
// end WatchHistoryChildClickListener
