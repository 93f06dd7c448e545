/*
 * On any click, sends message 997 with no payload to the control view's playerCore; the clicked
 * view and any other state are ignored.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class ShareIconClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    ShareIconClickListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.controlView.playerCore.handleMessage(997, null, null);
    }
}
