/*
 * Enables the owner while TabManager bool 6 or bool 29 is set, and picks the option again on every
 * refresh.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class DualModeStrategy extends ButtonStrategy {
    public final void refresh() {
        boolean enable = TabManager.getInstance().getBool(6) ||
                TabManager.getInstance().getBool(29);
        owner.setEnabled(enable);
        applyOption();
    }

    public final void applyOption() {
        // Option 1 needs int 27 to equal -2 with bools 8 and 28 both clear. For example, -2 with
        // bool 8 set gives option 0.
        int opt = (-2
                == TabManager.getInstance().getInt(27))
                && !TabManager.getInstance().getBool(8)
                && !TabManager.getInstance().getBool(28) ? 1 : 0;
        owner.setCurrentOption(opt);
    }
}
