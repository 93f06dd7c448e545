/*
 * Sends message 100 to the surface view's observer when Vitamio reports code 701; all other codes
 * are ignored.
 */
package com.ucweb.mediaplayer;

import io.vov.vitamio.MediaPlayer;

final class VitamioInfoListener implements MediaPlayer.OnInfoListener {
    final VitamioSurfaceViewImp surfaceView;

    VitamioInfoListener(VitamioSurfaceViewImp vitamioSurfaceViewImp) {
        this.surfaceView = vitamioSurfaceViewImp;
    }

    @Override // io.vov.vitamio.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            // 701: buffering started
            case 701:
                this.surfaceView.mObserver.handleMessage(100, null, null);
                // Unlike AndroidInfoListener, this returns false even for 701, so Vitamio sees
                // every info event as unhandled.
                return false;
            default:
                return false;
        }
    }
}
