/*
 * The option is fixed at 0, and refresh decides the enabled state.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;
import com.ucweb.util.StringUtils;

public final class PlainStrategy extends ButtonStrategy {
    public final void refresh() {
        final TabManager tab = TabManager.getInstance();
        // Enabled only when bool 8 is clear and string 1 is not empty. For example, an empty
        // string 1 disables the owner.
        boolean enable = !tab.getBool(8) && !StringUtils.isEmpty(tab.getString(1));
        owner.setEnabled(enable);
    }

    public final void applyOption() {
        owner.setCurrentOption(0);
    }
}
