/*
 * Reacts to tab manager changes by keeping the download plugin's page id and full-screen state
 * current and showing or hiding the bar to match. On a page switch, or on leaving full screen, it
 * asks the page's detection plugin through command 1 for its stored URL.
 */
package com.ucweb.plugin.videodownload;

import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.web.plugin.PluginRegistry;

final class VideoStateListener implements Refreshable {
    final VideoDownloadPlugin owner;

    VideoStateListener(VideoDownloadPlugin o) {
        owner = o;
    }

    @Override
    public final void refresh() {
        TabManager manager = TabManager.getInstance();
        int id = manager.getInt(11);
        boolean fullscreen = manager.getBool(8);

        // Purge the old cache entries.
        for (int i = owner.dismissed.size() - 1; i >= 0; --i) {
            int key = owner.dismissed.keyAt(i);
            boolean valid = manager.getBool(22, key);
            if (!valid) {
                owner.dismissed.delete(key);
            }
        }

        if (owner.currentPageId != id) {
            owner.currentPageId = id;
            owner.fullScreen = manager.getBool(8);

            if (owner.fullScreen) {
                // A null URL makes showDownloadBar hide the bar.
                owner.showDownloadBar(null);
            } else {
                Message2 msg = Message2.obtain();
                // The reply lands in msg under key 37; when it is null, nothing was detected and
                // showDownloadBar hides the bar.
                PluginRegistry.getInstance().processCommand(id, owner.registrationId,
                        1, null , msg);
                String url = (String)msg.get(37);
                msg.recycle();
                owner.showDownloadBar(url);
            }
        } else if (owner.fullScreen != fullscreen){
            owner.fullScreen = fullscreen;
            if (fullscreen) {
                owner.hideDownloadBar();
            } else {
                Message2 msg = Message2.obtain();
                PluginRegistry.getInstance().processCommand(id, owner.registrationId,
                        1, null , msg);
                String url = (String)msg.get(37);
                msg.recycle();
                owner.showDownloadBar(url);
            }
        } else if (manager.getInt(3) == 1) {
            owner.hideDownloadBar();
        }
    }
}
