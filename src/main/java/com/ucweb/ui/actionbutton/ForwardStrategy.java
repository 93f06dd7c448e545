/*
 * The option is fixed at 0, and refresh decides the enabled state from TabManager values.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class ForwardStrategy extends ButtonStrategy {
    public final void refresh() {
        final TabManager tab = TabManager.getInstance();
        int index = tab.getInt(11);
        // Needs a non-negative int 11, then either a count above 1 or bool 8 clear at that index.
        // The index test comes first, so getBool never receives a negative index.
        boolean enable = (index >= 0)
                && ((tab.getBool(9) ? tab.getInt(18) : tab.getInt(17)) > 1
                        || !tab.getBool(8, index));
        owner.setEnabled(enable);
    }

    public final void applyOption() {
        owner.setCurrentOption(0);
    }
}
