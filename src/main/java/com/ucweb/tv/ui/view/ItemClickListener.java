/*
 * Translates a click on one of the home menu's four cards into a message to the page's handler: 43
 * for remote control, 44 for downloads, 45 for history and 46 for settings.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    final HomeMenuPage owner;

    ItemClickListener(HomeMenuPage homemenupage) {
        owner = homemenupage;
    }

    /**
     * Compares by identity against the page's card fields; a view matching none of them sends
     * nothing.
     */
    public final void onClick(View v) {
        if (v == owner.downloadItem) {
            owner.messageHandler.handleMessage(44, null, null);
            return;
        } else if (v == owner.historyItem) {
            owner.messageHandler.handleMessage(45, null, null);
            return;
        } else if (v == owner.settingsItem) {
            owner.messageHandler.handleMessage(46, null, null);
            return;
        } else if (v == owner.remoteControlItem) {
            owner.messageHandler.handleMessage(43, null, null);
            return;
        }
    }
}
