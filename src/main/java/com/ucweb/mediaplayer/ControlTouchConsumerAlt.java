/*
 * Returns true for every MotionEvent, so each touch stops here and never reaches the view's own
 * touch handling; the stored control view goes unread.
 */
package com.ucweb.mediaplayer;

import android.view.MotionEvent;
import android.view.View;

final class ControlTouchConsumerAlt implements View.OnTouchListener {
    final UcMediaPlayerControlView controlView;

    ControlTouchConsumerAlt(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
