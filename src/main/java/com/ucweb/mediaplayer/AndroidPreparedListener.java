/*
 * Tells the surface view's observer, with payload-free message 908, that Android MediaPlayer has
 * finished preparing; the MediaPlayer argument itself is not used here.
 */
package com.ucweb.mediaplayer;

import android.media.MediaPlayer;

final class AndroidPreparedListener implements MediaPlayer.OnPreparedListener {
    final AndroidSurfaceViewImp surfaceView;

    AndroidPreparedListener(AndroidSurfaceViewImp androidSurfaceViewImp) {
        this.surfaceView = androidSurfaceViewImp;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.surfaceView.mObserver.handleMessage(908, null, null);
    }
}
