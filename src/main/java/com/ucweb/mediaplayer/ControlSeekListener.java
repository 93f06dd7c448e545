/*
 * Connects the control bar's seek bar to the player core: a refresh request becomes message 889,
 * and a user's selection becomes message 888 with the chosen percent under key 347.
 */
package com.ucweb.mediaplayer;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.UcSeekBarChangeListener;

final class ControlSeekListener implements UcSeekBarChangeListener {
    final UcMediaPlayerControlView owner;

    ControlSeekListener(UcMediaPlayerControlView view) {
        this.owner = view;
    }

    @Override
    public final void onRefresh() {
        owner.playerCore.handleMessage(889, null, null);
    }

    @Override
    public final void onSelect(int percent, boolean fromUser) {
        // Selections that the user did not make are dropped, so progress updates set by code never
        // reach the player core.
        if (fromUser) {
            Message2 message = Message2.obtain();
            message.put(347, Integer.valueOf(percent));
            owner.playerCore.handleMessage(888, message, null);
            message.recycle();
        }
    }
}
