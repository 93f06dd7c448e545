/*
 * When Android MediaPlayer finishes playback, sends two payload-free messages to the surface
 * view's observer, 901 and then 875.
 */
package com.ucweb.mediaplayer;

import android.media.MediaPlayer;

final class AndroidCompletionListener implements MediaPlayer.OnCompletionListener {
    final AndroidSurfaceViewImp surfaceView;

    AndroidCompletionListener(AndroidSurfaceViewImp androidSurfaceViewImp) {
        this.surfaceView = androidSurfaceViewImp;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.surfaceView.mObserver.handleMessage(901, null, null);
        // Both go out synchronously from the same callback, with 901 handled first.
        this.surfaceView.mObserver.handleMessage(875, null, null);
    }
}
