/*
 * Forwards Android MediaPlayer buffering progress to the surface view's observer as message 910,
 * with the percent stored under key 244 in a freshly obtained Message2.
 */
package com.ucweb.mediaplayer;

import android.media.MediaPlayer;
import com.ucweb.core.Message2;

final class AndroidBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final AndroidSurfaceViewImp surfaceView;

    AndroidBufferingListener(AndroidSurfaceViewImp androidSurfaceViewImp) {
        this.surfaceView = androidSurfaceViewImp;
    }

    @Override // android.media.MediaPlayer.OnBufferingUpdateListener
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        Message2 message = Message2.obtain().put(244, Integer.valueOf(percent));
        this.surfaceView.mObserver.handleMessage(910, message, null);
        // recycle() runs only after handleMessage returns, so the message is meant for use within
        // that call.
        message.recycle();
    }
}
