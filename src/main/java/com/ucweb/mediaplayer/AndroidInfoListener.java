/*
 * Watches Android MediaPlayer info events and sends message 100 to the surface view's observer for
 * code 701 only; every other code is left alone.
 */
package com.ucweb.mediaplayer;

import android.media.MediaPlayer;

final class AndroidInfoListener implements MediaPlayer.OnInfoListener {
    final AndroidSurfaceViewImp surfaceView;

    AndroidInfoListener(AndroidSurfaceViewImp androidSurfaceViewImp) {
        this.surfaceView = androidSurfaceViewImp;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            // 701: buffering started
            case 701:
                this.surfaceView.mObserver.handleMessage(100, null, null);
                // True reports the event as handled; any other code returns false, so the player
                // treats it as unhandled.
                return true;
            default:
                return false;
        }
    }
}
