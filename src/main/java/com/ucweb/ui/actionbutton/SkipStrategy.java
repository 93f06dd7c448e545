/*
 * Always shows option 0, and its refresh changes nothing.
 */
package com.ucweb.ui.actionbutton;

public final class SkipStrategy extends ButtonStrategy {
    public final void refresh() {}

    public final void applyOption() {
        owner.setCurrentOption(0);
    }
}
