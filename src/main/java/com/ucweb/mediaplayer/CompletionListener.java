/*
 * Reports the end of playback to the owner's observer as two messages, always in the same order:
 * 901 first, then 875.
 */
package com.ucweb.mediaplayer;

import io.vov.vitamio.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VitamioSurfaceViewImp owner;

    CompletionListener(VitamioSurfaceViewImp imp) {
        this.owner = imp;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.owner.mObserver.handleMessage(901, null, null);
        this.owner.mObserver.handleMessage(875, null, null);
    }
}
