/*
 * Lifecycle callback whose shouldRemove clears ThemeManager's cached theme and returns true.
 */
package com.ucweb.tv.ui.theme;

import com.ucweb.core.LifecycleCallback;

final class ThemeReset extends LifecycleCallback
{
    @Override
    public final boolean shouldRemove()
    {
        ThemeManager.theme = null;
        return true;
    }
}
