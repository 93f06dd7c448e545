/*
 * Relays seek-bar callbacks to the owner's playerCore: refresh sends 891, and selection sends 890
 * with the index under key 346.
 */
package com.ucweb.mediaplayer;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.UcSeekBarChangeListener;

final class ControlCallbackListener implements UcSeekBarChangeListener {
    final UcMediaPlayerControlView owner;

    ControlCallbackListener(UcMediaPlayerControlView controlPanel) {
        owner = controlPanel;
    }

    @Override
    public final void onRefresh() {
        owner.playerCore.handleMessage(891, null, null);
    }

    @Override
    public final void onSelect(int selectedIndex, boolean selected) {
        Message2 data = Message2.obtain();
        data.put(346, selectedIndex);
        owner.playerCore.handleMessage(890, data, null);
        // Recycled right after the synchronous call, so the handler must not keep data.
        data.recycle();
    }
}
