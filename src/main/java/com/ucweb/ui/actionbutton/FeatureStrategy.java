/*
 * Enables the owner from TabManager bool 7 and picks the option again on each refresh. Option 1
 * needs bool 25 set and bool 8 clear, otherwise the option is 0.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class FeatureStrategy extends ButtonStrategy {
    public final void refresh() {
        boolean enable = TabManager.getInstance().getBool(7);
        owner.setEnabled(enable);
        applyOption();
    }

    public final void applyOption() {
        int opt = TabManager.getInstance().getBool(25)
                && !TabManager.getInstance().getBool(8) ? 1 : 0;
        owner.setCurrentOption(opt);
    }
}
