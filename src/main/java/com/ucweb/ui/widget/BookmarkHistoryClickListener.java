/*
 * Forwards a click to the owner's notifyHandler only when the clicked view is the owner's
 * rightButton itself; clicks on any other view are ignored.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class BookmarkHistoryClickListener implements View.OnClickListener
{
    final BookmarkHistoryWidget owner;

    BookmarkHistoryClickListener(BookmarkHistoryWidget owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        if (owner.rightButton == view)
        {
            owner.notifyHandler();
        }
    }//end onClick()
}
// end BookmarkHistoryClickListener
