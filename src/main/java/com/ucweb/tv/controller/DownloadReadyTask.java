package com.ucweb.tv.controller;

import com.ucweb.core.Message2;

import java.util.ArrayList;

/**
 * Posted 5 s after command 181. Once downloads are ready, the requests queued meanwhile in
 * pendingTasks are saved as tasks, in arrival order; until then they stay queued.
 */
final class DownloadReadyTask implements Runnable {

    final TvController controller;

    DownloadReadyTask(TvController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (!controller.downloadReady) {
            return;
        }
        ArrayList<Message2> queued = new ArrayList<>(controller.pendingTasks);
        controller.pendingTasks.clear();
        for (Message2 params : queued) {
            controller.queueOrSaveDownload(params);
            params.recycle();
        }
    }
}
