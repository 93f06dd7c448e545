/*
 * Enabled when TabManager int 11 is non-negative and bool 8 is clear. The option is always 0.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class SwitchStrategy extends ButtonStrategy {
    public final void refresh() {
        boolean enable = (TabManager.getInstance().getInt(11) >= 0)
                && !TabManager.getInstance().getBool(8);
        owner.setEnabled(enable);
    }

    public final void applyOption() {
        owner.setCurrentOption(0);
    }
}
