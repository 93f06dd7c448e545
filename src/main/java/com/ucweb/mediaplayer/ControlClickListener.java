/*
 * Forwards any click on the attached view to the control panel's playerCore as message 893,
 * without data.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView owner;

    ControlClickListener(UcMediaPlayerControlView controlPanel) {
        owner = controlPanel;
    }

    @Override
    public final void onClick(View videoview) {
        owner.playerCore.handleMessage(893, null, null);
    }
}
