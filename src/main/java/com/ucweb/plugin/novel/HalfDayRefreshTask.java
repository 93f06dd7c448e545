/*
 * Runs the plugin's novel-tab refresh check, then reposts itself on the main handler after
 * 43,200,000 ms (12 hours), so one posting keeps it repeating.
 */
package com.ucweb.plugin.novel;

import com.ucweb.ui.util.MainHandler;

final class HalfDayRefreshTask
    implements Runnable
{
    final NovelPlugin owner;

    HalfDayRefreshTask(NovelPlugin novelplugin)
    {
        owner = novelplugin;
    }

    @Override
    public final void run()
    {
        NovelPlugin novelplugin = owner;
        NovelPlugin.refreshIfNovelTabOpen();
        MainHandler.postDelayed(this, 43200000L);
    }
}
