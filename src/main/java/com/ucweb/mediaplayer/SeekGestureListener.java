package com.ucweb.mediaplayer;

import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.ScrollGestureDetector;
import com.ucweb.ui.util.MainHandler;

/**
 * Gesture callbacks for the overlay. start reports 895 with the target position, resets the state
 * to 0 and schedules the hide after 500 ms. end picks a direction state and shows the target time
 * and progress. query cancels any pending hide and accepts the gesture.
 */
final class SeekGestureListener extends GestureListener {
    final UcMediaPlayerGestureView owner;

    SeekGestureListener(UcMediaPlayerGestureView view) {
        this.owner = view;
    }

    @Override
    public final void start(Object param) {
        Message2 message = Message2.obtain();
        message.put(348, Integer.valueOf(this.owner.targetPosition));
        this.owner.observer.handleMessage(895, message, null);
        message.recycle();
        this.owner.setState(0);
        this.owner.postDelayed(this.owner.hideTask, 500);
    }

    @Override
    public final void end(Object param) {
        ScrollGestureDetector detector = (ScrollGestureDetector) param;
        // A positive total delta selects state 1, and zero or a negative delta selects state 2;
        // the same delta is then passed to adjustBrightness.
        if (detector.getTotalDelta() > 0.0f) {
            this.owner.setState(1);
        } else {
            this.owner.setState(2);
        }
        UcMediaPlayerGestureView.adjustBrightness(this.owner, detector.getTotalDelta());
        TextView textView = this.owner.timeText;
        UcMediaPlayerGestureView ucMediaPlayerGestureView = this.owner;
        textView.setText(UcMediaPlayerGestureView.formatTime(this.owner.targetPosition));
        this.owner.progressBar.setProgress(this.owner.targetPosition);
    }

    @Override
    public final boolean query(Object controller) {
        // Cancels any hide still pending before the gesture is accepted.
        MainHandler.cancel(this.owner.hideTask);
        return true;
    }
}
