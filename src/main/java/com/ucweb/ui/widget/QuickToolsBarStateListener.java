/*
 * On refresh in state 1 or 2, chooses the fold button icon from two TabManager flags and redraws
 * the button. Other states are left as they are.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;

final class QuickToolsBarStateListener implements Refreshable {
    final QuickToolsBar bar;
    QuickToolsBarStateListener(final QuickToolsBar quickToolsBar) {
        bar = quickToolsBar;
    }

    @Override
    public final void refresh() {
        switch (bar.state) {
            case 1:
            case 2:
                // When flag 25 is set and flag 8 is not, the icon is reapplied every time.
                // Otherwise the button is redrawn only if the icon changes.
                if (TabManager.getInstance().getBool(25) &&
                    !TabManager.getInstance().getBool(8)) {
                    bar.iconRes = 590163437;
                    bar.updateFoldButton(true);
                    return;
                }

                if (176820609 != bar.iconRes) {
                    bar.iconRes = 176820609;
                    bar.updateFoldButton(true);
                }
        }
    }
}
