/*
 * On click, sends message 903 with no payload to the control view's playerCore, leaving all work
 * to the handler of that message.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class VolumeButtonClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    VolumeButtonClickListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.controlView.playerCore.handleMessage(903, null, null);
    }
}
