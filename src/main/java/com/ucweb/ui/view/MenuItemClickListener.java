package com.ucweb.ui.view;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
    final MenuItemView menuItem;

    MenuItemClickListener(MenuItemView menuItemView) {
        menuItem = menuItemView;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing until both a listener and an item are set. The tip change is reported only
        // after the listener has handled the selection.
        if (menuItem.listener != null && menuItem.item != null) {
            menuItem.listener.onItemSelected(menuItem.item);
            menuItem.notifyTipChanged();
        }
    }
}
