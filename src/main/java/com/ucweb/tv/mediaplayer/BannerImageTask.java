package com.ucweb.tv.mediaplayer;

import com.ucweb.tv.model.Poster;
import com.ucweb.tv.mediaplayer.playlist.MediaInfoHolder;

/**
 * Asks the main process for the shop poster's banner image, whose url the poster keeps as its
 * genre. The bytes come back as result 3 and are stored on the poster.
 */
final class BannerImageTask implements Runnable {
    final PlaybackController owner;

    BannerImageTask(PlaybackController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        Poster poster = MediaInfoHolder.getInstance().getMediaInfo();
        if (poster != null) {
            owner.requestShopImage(poster.getGenre());
        }
    }
}
