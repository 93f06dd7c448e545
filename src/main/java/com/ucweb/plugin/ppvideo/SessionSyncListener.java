/*
 * A `Refreshable` that `VideoPlayerPlugin` registers with `TabManager`. It drops the panels of
 * tabs whose flag 22 is false and clears their auto-launch flags. Then, when the active tab id
 * differs from the last one seen, it asks that tab's `VideoDetectPlugin` for its stored sources
 * through `PluginRegistry` command 1 and shows them.
 */
package com.ucweb.plugin.ppvideo;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.web.plugin.PluginRegistry;

//
// 会话间事件侦听器.
final class SessionSyncListener implements Refreshable {
    //
    // 会话间事件侦听器的构造方法.
    SessionSyncListener(VideoPlayerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void refresh() {
        TabManager mgr = TabManager.getInstance();
        int activeTab = mgr.getInt(11);
        SparseArray<VideoPanelView> subviews = plugin.pageViews;
        SparseBooleanArray loadedFlags = plugin.loadedFlags;

        // 1. Remove views of closed sessions.
        for (int i = subviews.size() - 1; i >= 0; i--) {
            // The loop walks backward, so removing an entry does not shift indices still to be
            // visited.
            int t = subviews.keyAt(i);
            if (!mgr.getBool(22, t)) {
                subviews.remove(t);
                loadedFlags.put(t, false);
            }
        }

        // 2. Detect active-session-modifying.
        if (plugin.lastVersion != activeTab) {
            // Updated before the flag 8 check, so a tab skipped there is not queried again until
            // another tab becomes active. `lastVersion` starts at -1, so the first refresh always
            // treats the active tab as new.
            plugin.lastVersion = activeTab;

            if (mgr.getBool(8)) {
                // Do nothing.
            } else {
                // Fetch bound video source info for the session.
                Message2 r = Message2.obtain();
                PluginRegistry.getInstance().processCommand(activeTab, plugin.pluginId, 1, null, r);
                // `VideoDetectPlugin.processCommand` answers command 1 by putting its sources
                // under key 48; null means none are stored.
                VideoSourceInfo[] data = (VideoSourceInfo[]) r.get(48);
                r.recycle();
                if (data != null) plugin.showResults(activeTab, data);
            }
        }
    }

    final VideoPlayerPlugin plugin;
}
