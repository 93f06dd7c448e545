/*
 * The option follows TabManager bool 4, with 1 when it is set. refresh picks the option again,
 * then disables the owner while bool 8 is set.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class FullscreenStrategy extends ButtonStrategy {
    public final void refresh() {
        applyOption();
        owner.setEnabled(!TabManager.getInstance().getBool(8));
    }

    public final void applyOption() {
        int opt = (TabManager.getInstance().getBool(4)) ? 1 : 0;
        owner.setCurrentOption(opt);
    }
}
