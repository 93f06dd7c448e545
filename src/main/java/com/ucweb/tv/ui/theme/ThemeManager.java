/*
 * Lazily creates one shared base ThemeManager and registers a ThemeReset that clears it; after
 * that, getTheme builds a new one and registers another ThemeReset.
 */
package com.ucweb.tv.ui.theme;

import com.ucweb.core.LifecycleDispatcher;

public final class ThemeManager
{
    static com.ucweb.ui.base.ThemeManager theme;
    
    public static com.ucweb.ui.base.ThemeManager getTheme()
    {
        if (theme == null)
        {
            theme = new com.ucweb.ui.base.ThemeManager();
            LifecycleDispatcher.addCallback(new ThemeReset());
        }
        return theme;
    }

    public static com.ucweb.ui.base.ThemeManager getInstance()
    {
        return getTheme();
    }
}
