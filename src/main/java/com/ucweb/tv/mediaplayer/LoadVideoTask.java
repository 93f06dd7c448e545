/*
 * Requests episode pages for the current playlist item's title and then tells the controller that
 * the video has started, in that order.
 */
package com.ucweb.tv.mediaplayer;

import com.ucweb.tv.mediaplayer.playlist.PlaybackManager;

final class LoadVideoTask implements Runnable {
    final PlaybackController owner;

    LoadVideoTask(PlaybackController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        owner.requestEpisodePages(PlaybackManager.getInstance().getCurrentItem().getTitle());
        owner.notifyVideoStart();

    }
}
