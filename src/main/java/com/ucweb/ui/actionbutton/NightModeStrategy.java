/*
 * Shows option 1 while the SystemInfo flag night_mode is off and option 0 while it is on. refresh
 * only picks the option again and never touches the enabled state.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.sysinfo2.SystemInfo;

public final class NightModeStrategy extends ButtonStrategy {
    public final void refresh() {
        applyOption();
    }

    public final void applyOption() {
        int opt =
                (!SystemInfo.getInstance().getBool("night_mode")) ? 1
                        : 0;
        owner.setCurrentOption(opt);
    }
}
