package com.ucweb.ui.widget.tabswitch;

import android.view.View;

/**
 * Click on one of the top view's icons: sends the icon's message (1139 or 1140) to the view's
 * handler.
 */
final class IconClickListener implements View.OnClickListener {
    final TabSwitchPanelTopView owner;
    private final int messageId;

    IconClickListener(TabSwitchPanelTopView owner, int messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public final void onClick(View v) {
        if (owner.messageHandler != null) {
            owner.messageHandler.handleMessage(messageId, null, null);
        }
    }
}
