/*
 * Each click sends message 518, carrying no payload and no result message, to the detail widget's
 * message handler.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class DownloadTaskDetailClickListener implements View.OnClickListener {
	final DownloadTaskDetailWidget widget;

    DownloadTaskDetailClickListener(DownloadTaskDetailWidget downloadTaskDetailWidget) {
		widget = downloadTaskDetailWidget;
    }

    @Override
    public final void onClick(View v) {
		widget.messageHandler.handleMessage(518, null, null);
    }
}
