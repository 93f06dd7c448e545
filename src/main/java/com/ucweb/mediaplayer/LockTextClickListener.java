package com.ucweb.mediaplayer;

import android.view.View;

final class LockTextClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    LockTextClickListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every click sends 996 with no payload; the clicked view plays no part.
        this.controlView.playerCore.handleMessage(996, null, null);
    }
}
