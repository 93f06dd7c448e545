/*
 * Sends message 1074, with no payload or result message, to the tips' message handler on each
 * click. The sibling listener sends 1075.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class DownloadListBottomTipsFirstClickListener implements View.OnClickListener {
	final DownloadListBottomTips tips;

    DownloadListBottomTipsFirstClickListener(DownloadListBottomTips downloadListBottomTips) {
        this.tips = downloadListBottomTips;
    }

    @Override
    public final void onClick(View v) {
		tips.messageHandler.handleMessage(1074, null, null);
    }
}
