package com.ucweb.tv.mediaplayer;

import com.ucweb.tv.model.Poster;
import com.ucweb.tv.mediaplayer.playlist.MediaInfoHolder;

/**
 * Asks the main process for the shop poster's thumbnail image, whose url the poster keeps as its
 * summary. The bytes come back as result 3 and are stored on the poster.
 */
final class ThumbnailImageTask implements Runnable {
    final PlaybackController owner;

    ThumbnailImageTask(PlaybackController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        Poster poster = MediaInfoHolder.getInstance().getMediaInfo();
        if (poster != null) {
            owner.requestShopImage(poster.getSummary());
        }
    }
}
