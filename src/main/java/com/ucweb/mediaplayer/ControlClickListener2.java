package com.ucweb.mediaplayer;

import android.view.View;

final class ControlClickListener2 implements View.OnClickListener {
    final UcMediaPlayerGestureView owner;

    ControlClickListener2(UcMediaPlayerGestureView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View v) {
        // Any click sends 894 with no message.
        this.owner.observer.handleMessage(894, null, null);
    }
}
