/*
 * On click, hands the control view's volumeController to playerCore under key 48 of message 995,
 * so the receiver gets the controller object itself rather than values read from it.
 */
package com.ucweb.mediaplayer;

import android.view.View;
import com.ucweb.core.Message2;

final class ControlInfoClickListener implements View.OnClickListener {
    final UcMediaPlayerControlView controlView;

    ControlInfoClickListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Message2 message = Message2.obtain().put(48, this.controlView.volumeController);
        this.controlView.playerCore.handleMessage(995, message, null);
        message.recycle();
    }
}
