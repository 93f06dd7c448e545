/*
 * On each click, sends message 584 with no payload to the scroll view's message handler, whichever
 * tab is currently shown.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class FileManagerFirstClickListener implements View.OnClickListener {
	final FileManagerAndDownloadScrollView scrollView;

    FileManagerFirstClickListener(FileManagerAndDownloadScrollView fileManagerAndDownloadScrollView) {
		scrollView = fileManagerAndDownloadScrollView;
    }

    @Override
    public final void onClick(View v) {
		scrollView.messageHandler.handleMessage(584, null, null);
    }
}
