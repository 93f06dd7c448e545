package com.ucweb.tv.controller;

import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.util.MainHandler;

/**
 * Refreshes the recommend page (action 36) and posts itself again after v_navi seconds, or one
 * hour when that setting is 0 or less, as message 136 does for the first run.
 */
final class RecommendUpdateTask implements Runnable {

    final TvController controller;

    RecommendUpdateTask(TvController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        TvController.requestRecommendUpdate();
        int interval = SystemInfo.getInstance().getInt("v_navi") * 1000;
        if (interval <= 0) {
            interval = 3600000;
        }
        MainHandler.postDelayed(this, interval);
    }
}
