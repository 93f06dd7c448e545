/*
 * Enables the owner only when a TabManager count exceeds 1, and always shows option 0.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class BackStrategy extends ButtonStrategy {
    public final void refresh() {
        final TabManager tab = TabManager.getInstance();
        // Bool 9 selects int 18 over int 17. For example, a count of 1 disables the owner and 2
        // enables it.
        boolean enabled = tab.getInt(
                (tab.getBool(9)) ? 18
                        : 17) > 1;
        owner.setEnabled(enabled);
    }

    public final void applyOption() {
        owner.setCurrentOption(0);
    }
}
