/*
 * The option follows the SystemInfo flag show_quick_panel, with 1 when it is set, and refresh
 * picks it again.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.sysinfo2.SystemInfo;

public final class QuickPanelStrategy extends ButtonStrategy {
    public final void refresh() {
        applyOption();
    }

    public final void applyOption() {
        int opt = (SystemInfo.getInstance().getBool(
                "show_quick_panel")) ? 1 : 0;
        owner.setCurrentOption(opt);
    }

    /**
     * The option is picked again after reporting, so the icon shows the flag as it reads once the
     * handler has returned.
     */
    @Override
    public final void reportAction() {
        super.reportAction();
        applyOption();
    }
}
