package com.ucweb.tv.controller;

import com.ucweb.ui.util.MainHandler;

/**
 * Syncs the collection (action 38) and posts itself again 24 hours later, so the sync repeats
 * while the app runs. Message 136 posts the first run.
 */
final class CollectionUpdateTask implements Runnable {

    final TvController controller;

    CollectionUpdateTask(TvController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        TvController.requestCollectionUpdate();
        MainHandler.postDelayed(this, 86400000L);
    }
}
