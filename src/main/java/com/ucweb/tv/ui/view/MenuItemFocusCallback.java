/*
 * Keeps a card's focus state and animation in step with its focus. On loss it clears the border
 * and sets the animator to auto-reverse. On gain it shows the border, turns auto-reverse off and
 * sends message 7 to the page's handler. In both cases the animator is reversed only when its
 * iteration count is 1.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class MenuItemFocusCallback extends FocusChangeAdapter {

    final MenuItem menuItem;

    MenuItemFocusCallback(MenuItem menuitem) {
        menuItem = menuitem;
    }

    @Override
    public final void onFocusLost(View v) {
        menuItem.setFocusState(false);
        menuItem.animator.setAutoReverse(!false);
        if (menuItem.animator.getIteration() == 1) {
            menuItem.animator.reverse();
        }
    }

    @Override
    public final void onFocusGained(View v) {
        menuItem.setFocusState(true);
        menuItem.animator.setAutoReverse(!true);
        if (menuItem.animator.getIteration() == 1) {
            menuItem.animator.reverse();
        }
        menuItem.owner.messageHandler.handleMessage(7, null, null);
    }
}
