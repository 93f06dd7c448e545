/*
 * When run, hides the controls if mediaData reports playing, and separately toggles full screen
 * through the static toggleFullScreen() if the player has started.
 */
package com.ucweb.mediaplayer;

final class PlayerCheckRunnable implements Runnable {
    final UcMediaPlayer player;

    PlayerCheckRunnable(UcMediaPlayer ucMediaPlayer) {
        this.player = ucMediaPlayer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.player.mediaData.isPlaying()) {
            this.player.controlView.hideControls();
        }
        if (this.player.started) {
            UcMediaPlayer.toggleFullScreen();
        }
    }
}
