/*
 * Turns a click on the view it is set on into payload-free message 892, sent to the control view's
 * playerCore.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class BackIconClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    BackIconClickListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.controlView.playerCore.handleMessage(892, null, null);
    }
}
