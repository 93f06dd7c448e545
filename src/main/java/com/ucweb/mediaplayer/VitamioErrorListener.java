/*
 * Turns a Vitamio MediaPlayer error into message 911 for the surface view's observer, with the
 * what code under key 437, matching what AndroidErrorListener sends; extra is dropped.
 */
package com.ucweb.mediaplayer;

import com.ucweb.core.Message2;
import io.vov.vitamio.MediaPlayer;

final class VitamioErrorListener implements MediaPlayer.OnErrorListener {
    final VitamioSurfaceViewImp surfaceView;

    VitamioErrorListener(VitamioSurfaceViewImp vitamioSurfaceViewImp) {
        this.surfaceView = vitamioSurfaceViewImp;
    }

    @Override // io.vov.vitamio.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Message2 message = Message2.obtain();
        message.put(437, Integer.valueOf(what));
        this.surfaceView.mObserver.handleMessage(911, message, null);
        message.recycle();
        // Returns true to mark the error as handled.
        return true;
    }
}
