/*
 * Consumes every touch by returning true, so no event passes on to the view's own handling; the
 * stored control view is never read.
 */
package com.ucweb.mediaplayer;

import android.view.MotionEvent;
import android.view.View;

final class ControlTouchConsumer implements View.OnTouchListener {
    final UcMediaPlayerControlView controlView;

    ControlTouchConsumer(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
