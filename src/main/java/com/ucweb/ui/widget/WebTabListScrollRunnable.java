/*
 * Scrolls the selected tab into view through the list's animator. If selectedId has no entry in
 * tabsById, nothing happens.
 */
package com.ucweb.ui.widget;

final class WebTabListScrollRunnable implements Runnable
{
    final WebTabList owner;

    WebTabListScrollRunnable(WebTabList owner)
    {
        this.owner = owner;
    }//end <init>

    @Override
    public final void run()
    {
        WebTabItem item = owner.tabsById.get(owner.selectedId);
        if (item != null)
        {
            owner.tabAnimator.scrollIntoView(item);
        }
    }//end run()
}
//end WebTabListScrollRunnable
