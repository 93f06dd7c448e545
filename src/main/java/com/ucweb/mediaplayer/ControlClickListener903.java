package com.ucweb.mediaplayer;

import android.view.View;

final class ControlClickListener903 implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    ControlClickListener903(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Forwards every click as message 903 with no payload; the view argument is ignored.
        this.controlView.playerCore.handleMessage(903, null, null);
    }
}
