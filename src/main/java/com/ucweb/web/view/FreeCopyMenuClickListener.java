/*
 * Turns a click on a free-copy menu item into a message to the menu's messageHandler, using the
 * view id as the item position: ids 0, 1 and 2 send codes 768, 769 and 770 with an empty pooled
 * Message2 that is recycled afterwards.
 */
package com.ucweb.web.view;

import android.view.View;

import com.ucweb.core.Message2;

/**
 * Click listener for free-copy menu items.
 */
final class FreeCopyMenuClickListener implements View.OnClickListener {
    final WebViewFreeCopyMenu menu;

    FreeCopyMenuClickListener(WebViewFreeCopyMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        if (view != null) {
            Message2 msg = Message2.obtain();
            int id = view.getId();
            // the menu items carry their position as view id
            switch (id) {
                case 0:
                    this.menu.messageHandler.handleMessage(768, msg, null);
                    break;
                case 1:
                    this.menu.messageHandler.handleMessage(769, msg, null);
                    break;
                case 2:
                    this.menu.messageHandler.handleMessage(770, msg, null);
                    break;
                // Any other id sends nothing, but the message is still recycled below.
                default:
                    String message = "Unknown free copy menu Id:" + id;
                    break;
            }
            msg.recycle();
        }
    }
}
