/*
 * Refreshable hook that makes the owning WebTabBar recompute its mode through updateMode on every
 * refresh.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.Refreshable;

final class WebTabBarListener implements Refreshable
{
    final WebTabBar owner;

    WebTabBarListener(WebTabBar owner)
    {
        this.owner = owner;
    }

    @Override
    public final void refresh()
    {
        owner.updateMode();
    }

}
// end WebTabBarListener
