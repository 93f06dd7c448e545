/*
 * The option follows TabManager bool 9, with 1 when it is set. refresh only picks it again, and
 * reportAction adds nothing to the base report.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.TabManager;

public final class ReaderModeStrategy extends ButtonStrategy {
    public final void refresh() {
        applyOption();
    }

    public final void applyOption() {
        int opt = (TabManager.getInstance().getBool(9)) ? 1 : 0;
        owner.setCurrentOption(opt);
    }
    
    @Override
    public final void reportAction() {
        super.reportAction();
    }
}
