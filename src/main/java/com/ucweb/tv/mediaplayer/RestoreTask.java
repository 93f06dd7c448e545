/*
 * Requests URLs for the next episode only when the playlist has no next item yet, so a next item
 * that is already loaded is not fetched again.
 */
package com.ucweb.tv.mediaplayer;

import com.ucweb.tv.mediaplayer.playlist.PlaybackManager;

final class RestoreTask implements Runnable {
    final PlaybackController owner;

    RestoreTask(PlaybackController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        if (PlaybackManager.getInstance().getNextItem() == null) {
            owner.requestNextVideoUrls(PlaybackManager.getInstance().getNextEpisode());
        }
    }
}
