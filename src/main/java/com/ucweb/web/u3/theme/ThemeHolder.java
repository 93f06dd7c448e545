/*
 * Holds one process-wide ThemeManager, created at class load and returned to every caller.
 */
package com.ucweb.web.u3.theme;

import com.ucweb.ui.base.ThemeManager;

public final class ThemeHolder {
    private static final ThemeManager theme = new ThemeManager();

    public static ThemeManager getTheme() {
        return theme;
    }
}
