/*
 * Turns an Android MediaPlayer error into message 911 for the surface view's observer, carrying
 * the what code under key 437; the extra code is not passed on.
 */
package com.ucweb.mediaplayer;

import android.media.MediaPlayer;
import com.ucweb.core.Message2;

final class AndroidErrorListener implements MediaPlayer.OnErrorListener {
    final AndroidSurfaceViewImp surfaceView;

    AndroidErrorListener(AndroidSurfaceViewImp androidSurfaceViewImp) {
        this.surfaceView = androidSurfaceViewImp;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Message2 message = Message2.obtain();
        message.put(437, Integer.valueOf(what));
        this.surfaceView.mObserver.handleMessage(911, message, null);
        message.recycle();
        // Returning true marks the error as handled, so Android does not go on to call the
        // completion listener.
        return true;
    }
}
