/*
 * On click, flips a menu switch's enabled flag, mirrors it on the icon and reports the new value
 * to the switch's listener.
 */
package com.ucweb.ui.view;

import android.view.View;

final class MenuSwitchClickListener implements View.OnClickListener
{
    final MenuItemSwitch menuItemSwitch;
    
    MenuSwitchClickListener(final MenuItemSwitch menuItemSwitch) {
        this.menuItemSwitch = menuItemSwitch;
    }
    
    @Override
    public final void onClick(final View view) {
        // Clicks do nothing until both a listener and an item are set.
        if (this.menuItemSwitch.listener != null && this.menuItemSwitch.item != null) {
            this.menuItemSwitch.enabled = !this.menuItemSwitch.enabled;
            this.menuItemSwitch.iconView.setEnabled(this.menuItemSwitch.enabled);
            this.menuItemSwitch.listener.onItemAction(this.menuItemSwitch.item, this.menuItemSwitch.enabled);
        }
    }
}
