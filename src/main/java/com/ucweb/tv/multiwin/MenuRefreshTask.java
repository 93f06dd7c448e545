/*
 * Runnable that calls refreshItems on the MultiWindowMenuView it was built with, so the refresh
 * can be handed to anything that runs a Runnable.
 */
package com.ucweb.tv.multiwin;

final class MenuRefreshTask
    implements Runnable
{

    final MultiWindowMenuView menuView;

    MenuRefreshTask(MultiWindowMenuView multiwindowmenuview)
    {
        menuView = multiwindowmenuview;
    }

    @Override
    public final void run()
    {
        menuView.refreshItems();
    }
}
