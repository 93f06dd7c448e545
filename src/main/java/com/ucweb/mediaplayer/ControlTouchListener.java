/*
 * Sends message 885 to playerCore when a finger first goes down and the control view is not in
 * full screen; moves, lifts and full screen touches send nothing.
 */
package com.ucweb.mediaplayer;

import android.view.MotionEvent;
import android.view.View;

final class ControlTouchListener implements View.OnTouchListener {
    final UcMediaPlayerControlView controlView;

    ControlTouchListener(UcMediaPlayerControlView ucMediaPlayerControlView) {
        this.controlView = ucMediaPlayerControlView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.controlView.fullScreen && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.controlView.playerCore.handleMessage(885, null, null);
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
