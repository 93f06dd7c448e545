/*
 * Switches the controller to the previous item of the held media info, and does nothing when no
 * media info is present.
 */
package com.ucweb.tv.mediaplayer;

import com.ucweb.tv.mediaplayer.playlist.MediaInfoHolder;

final class PreviousVideoUpdater implements Runnable {
    final PlaybackController owner;

    PreviousVideoUpdater(PlaybackController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        if (MediaInfoHolder.getInstance().getMediaInfo() != null) {
            owner.switchVideo(MediaInfoHolder.getInstance().getMediaInfo().getPrevious());
        }
    }
}
