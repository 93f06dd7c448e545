/*
 * On a true flag, copies the current playlist item's total duration into the player view; a false
 * flag leaves the view unchanged.
 */
package com.ucweb.tv.mediaplayer;

import com.ucweb.tv.mediaplayer.playlist.PlaybackManager;

final class DurationListener implements DurationQueueListener {
    final PlaybackController owner;

    DurationListener(PlaybackController controller) {
        owner = controller;
    }

    @Override
    public final void onQueueFinished(boolean z) {
        if (z) {
            owner.playerView.setMediaDuration(PlaybackManager.getInstance().getCurrentItem().getTotalDuration());
        }
    }
}
