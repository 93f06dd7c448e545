/*
 * Sends message 1075, with no payload or result message, to the tips' message handler on each
 * click. The sibling listener sends 1074.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class DownloadListBottomTipsSecondClickListener implements View.OnClickListener {
	final DownloadListBottomTips tips;

    DownloadListBottomTipsSecondClickListener(DownloadListBottomTips downloadListBottomTips) {
        this.tips = downloadListBottomTips;
    }

    @Override
    public final void onClick(View v) {
		tips.messageHandler.handleMessage(1075, null, null);
    }
}
