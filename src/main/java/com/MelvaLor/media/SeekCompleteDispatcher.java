/*
 * Lets a listener object from either player library be registered where an OnSeekCompleteListener
 * is needed, passing on the backend's native player.
 */
package com.MelvaLor.media;

import android.media.MediaPlayer;

/**
 * Adapts a completion or seek-complete listener of the Android or the Vitamio MediaPlayer to the
 * seek-complete callback. Other listener types are silently ignored.
 */
public final class SeekCompleteDispatcher implements OnSeekCompleteListener {
    /**
     * Any object is accepted; its type is tested on every callback.
     */
    Object wrappedListener;

    public SeekCompleteDispatcher(Object listener) {
        this.wrappedListener = listener;
    }

    @Override
    public final void onSeekComplete(MediaBackend mediaBackend) {
        // Checks run in order and only the first match is called, so an object that is both a
        // completion and a seek-complete listener gets onCompletion. getNativePlayer must return
        // the player class of the matching library for the cast to succeed.
        if (this.wrappedListener instanceof MediaPlayer.OnCompletionListener) {
            ((MediaPlayer.OnCompletionListener) this.wrappedListener).onCompletion((MediaPlayer) mediaBackend.getNativePlayer());
        }
        else if (this.wrappedListener instanceof io.vov.vitamio.MediaPlayer.OnCompletionListener) {
            ((io.vov.vitamio.MediaPlayer.OnCompletionListener) this.wrappedListener).onCompletion((io.vov.vitamio.MediaPlayer) mediaBackend.getNativePlayer());
        }
        else if (this.wrappedListener instanceof MediaPlayer.OnSeekCompleteListener) {
            ((MediaPlayer.OnSeekCompleteListener) this.wrappedListener).onSeekComplete((MediaPlayer) mediaBackend.getNativePlayer());
        }
        else if (this.wrappedListener instanceof io.vov.vitamio.MediaPlayer.OnSeekCompleteListener) {
            ((io.vov.vitamio.MediaPlayer.OnSeekCompleteListener) this.wrappedListener).onSeekComplete((io.vov.vitamio.MediaPlayer) mediaBackend.getNativePlayer());
        }
    }
}
