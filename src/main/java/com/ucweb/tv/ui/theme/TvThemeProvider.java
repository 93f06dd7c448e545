package com.ucweb.tv.ui.theme;

/**
 * ThemeManager under the name used by files that import com.ucweb.ui.base.ThemeManager.
 */
public final class TvThemeProvider
{
    public static com.ucweb.ui.base.ThemeManager getTheme()
    {
        return ThemeManager.getTheme();
    }
}
