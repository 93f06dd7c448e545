/*
 * Forwards the video library's buffering progress to the owner's observer as message 910, with the
 * percent stored under key 244.
 */
package com.ucweb.mediaplayer;

import io.vov.vitamio.MediaPlayer;

import com.ucweb.core.Message2;

final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final VitamioSurfaceViewImp owner;

    BufferingUpdateListener(VitamioSurfaceViewImp imp) {
        this.owner = imp;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        Message2 message = Message2.obtain().put(244, Integer.valueOf(percent));
        this.owner.mObserver.handleMessage(910, message, null);
        // The observer is called directly and has returned by this point, so it must not keep the
        // message after the call.
        message.recycle();
    }
}
