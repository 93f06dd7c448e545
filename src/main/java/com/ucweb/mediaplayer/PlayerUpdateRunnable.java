/*
 * Wraps one call, gestureView.show() on the stored player, in a Runnable so it can run later.
 */
package com.ucweb.mediaplayer;

final class PlayerUpdateRunnable implements Runnable {
    final UcMediaPlayer player;

    PlayerUpdateRunnable(UcMediaPlayer ucMediaPlayer) {
        this.player = ucMediaPlayer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.player.gestureView.show();
    }
}
