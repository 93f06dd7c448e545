/*
 * On click, sends message 1018 to the control view's playerCore with an empty Message2 rather than
 * null, then recycles that message once the call returns.
 */
package com.ucweb.mediaplayer;

import android.view.View;
import com.ucweb.core.Message2;

final class ControlActionClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    ControlActionClickListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Message2 message = Message2.obtain();
        this.controlView.playerCore.handleMessage(1018, message, null);
        message.recycle();
    }
}
