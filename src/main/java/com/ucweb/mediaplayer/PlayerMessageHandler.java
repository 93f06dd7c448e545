/*
 * Timer loop for the surface view. Cases 0, 1 and 2 each reschedule themselves after a delay, so
 * one initial send keeps them running, and case 5 hands its rescheduling to scheduleStatusCheck.
 * All state lives in the owner's fields and is shared between these cases.
 */
package com.ucweb.mediaplayer;

import android.os.Handler;
import android.os.Message;

final class PlayerMessageHandler extends Handler {
    final UcMediaPlayerSurfaceView owner;

    PlayerMessageHandler(UcMediaPlayerSurfaceView view) {
        this.owner = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                boolean isPlaying = this.owner.mediaData.isPlaying();
                // A stall check every 1.2 s: if the position sampled by case 2 has not moved while
                // playing, 900 is reported and, on the first such check only, timeout 5 is armed,
                // for 10 s when canPlay and showCacheTips are both set and 60 s otherwise. Any
                // movement records the new mark, reports 901 and cancels the timeout.
                if (this.owner.pendingSeek == this.owner.frameCount && isPlaying) {
                    this.owner.observer.handleMessage(900, null, null);
                    if (!this.owner.paused) {
                        this.owner.paused = true;
                        this.owner.handler.removeMessages(5);
                        this.owner.handler.sendEmptyMessageDelayed(5, (long) ((this.owner.canPlay && this.owner.showCacheTips) ? 10000 : 60000));
                    }
                } else {
                    this.owner.frameCount = this.owner.pendingSeek;
                    this.owner.observer.handleMessage(901, null, null);
                    if (this.owner.paused) {
                        this.owner.paused = false;
                        this.owner.handler.removeMessages(5);
                    }
                }
                this.owner.handler.sendEmptyMessageDelayed(0, 1200);
                return;
            case 1:
                // Polls for a duration change once a second; when the value changes, any queued
                // copy of message 1 is removed so that only the single resend below stays pending.
                if (this.owner.player != null && this.owner.duration != this.owner.player.getDuration()) {
                    this.owner.duration = this.owner.player.getDuration();
                    this.owner.mediaData.setBrightness(this.owner.duration);
                    this.owner.handler.removeMessages(1);
                }
                this.owner.handler.sendEmptyMessageDelayed(1, 1000);
                return;
            case 2:
                // Samples the position every 0.5 s; once the player is null no further message is
                // sent, and this loop stops.
                if (this.owner.player != null) {
                    this.owner.position = this.owner.player.getCurrentPosition();
                    this.owner.pendingSeek = this.owner.position;
                    this.owner.mediaData.setSecondaryProgress(this.owner.position);
                    this.owner.handler.sendEmptyMessageDelayed(2, 500);
                    return;
                }
                return;
            case 3:
                // Cases 3 and 4 act only after start and with a player present; otherwise the
                // request is dropped rather than queued.
                if (this.owner.started && this.owner.player != null) {
                    this.owner.player.start();
                    return;
                }
                return;
            case 4:
                if (this.owner.started && this.owner.player != null) {
                    this.owner.player.pause();
                    return;
                }
                return;
            case 5:
                // The timeout has fired: with canPlay set it is reset and 919 is reported,
                // otherwise 747 is reported.
                if (this.owner.canPlay) {
                    UcMediaPlayerSurfaceView.resetCanPlay(this.owner);
                    this.owner.observer.handleMessage(919, null, null);
                } else {
                    this.owner.observer.handleMessage(747, null, null);
                }
                this.owner.scheduleStatusCheck();
                return;
            case 6:
                if (this.owner.player != null && this.owner.started) {
                    int seekPosition = msg.arg1;
                    // arg1 carries the target, and values outside 0 to duration are ignored, so
                    // with a duration of 60000 a request for 70000 does nothing.
                    if (seekPosition >= 0 && seekPosition <= this.owner.duration) {
                        this.owner.player.seekTo(seekPosition);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
