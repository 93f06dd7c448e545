/*
 * Handles a tap on the download bar: it reports the tapped view's window position and the bar's
 * URL to the host, then dismisses the bar for the current page.
 */
package com.ucweb.plugin.videodownload;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.model.TabManager;

final class DownloadBarClickListener implements View.OnClickListener {
    final VideoDownloadPlugin owner;

    DownloadBarClickListener(VideoDownloadPlugin o) {
        owner = o;
    }

    @Override
    public final void onClick(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        Message2 msg = Message2.obtain();
        msg.put(62, location[0]);
        msg.put(63, location[1]);
        msg.put(37, owner.downloadBar.getUrl());
        msg.put(39, TabManager.getInstance().getString(1));
        owner.sendToHost(408, msg, null);
        msg.recycle();
        // The dismissed flag stops showDownloadBar from showing the bar again on this page until a
        // new non-empty detection result resets it.
        owner.dismissed.put(owner.currentPageId, true);
        owner.hideDownloadBar();
    }
}
