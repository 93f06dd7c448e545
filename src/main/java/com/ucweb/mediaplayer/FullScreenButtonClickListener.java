package com.ucweb.mediaplayer;

import android.view.View;

final class FullScreenButtonClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    FullScreenButtonClickListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any click sends 904 with no payload; the clicked view is not inspected.
        this.controlView.playerCore.handleMessage(904, null, null);
    }
}
