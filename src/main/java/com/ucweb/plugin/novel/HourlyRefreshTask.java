/*
 * Runs the novel-tab refresh check, then posts the owner's refreshTask after 3,600,000 ms (one
 * hour); the constructor sets that field to this task, so it repeats hourly.
 */
package com.ucweb.plugin.novel;

import com.ucweb.ui.util.MainHandler;

final class HourlyRefreshTask
    implements Runnable
{
    final NovelPlugin owner;

    HourlyRefreshTask(NovelPlugin novelplugin)
    {
        owner = novelplugin;
    }

    @Override
    public final void run()
    {
        NovelPlugin novelplugin = owner;
        NovelPlugin.refreshIfNovelTabOpen();
        MainHandler.postDelayed(owner.refreshTask, 0x36ee80L);
    }
}
