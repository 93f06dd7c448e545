/*
 * Sends a command that depends on the current tab. When the download list tab is current, it sends
 * message 513. When the file manager tab is current and the SD card is mounted, it sends message
 * 589, carrying 0 under key 275 and the file manager's current directory under key 219. In any
 * other case a click does nothing.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class FileManagerSecondClickListener implements View.OnClickListener {
	final FileManagerAndDownloadScrollView scrollView;

    FileManagerSecondClickListener(FileManagerAndDownloadScrollView fileManagerAndDownloadScrollView) {
		scrollView = fileManagerAndDownloadScrollView;
    }

    @Override
    public final void onClick(View v) {
		if (scrollView.tabWidget.getTabView(scrollView.tabWidget.getCurrentTab()) == scrollView.downloadList) {
			scrollView.messageHandler.handleMessage(513, null, null);
		} else if (scrollView.tabWidget.getTabView(scrollView.tabWidget.getCurrentTab()) == scrollView.fileMgr && FileMgr.isSdCardMounted()) {
            Message2 message2 = Message2.obtain();
            message2.put(275, Integer.valueOf(0));
			message2.put(219, scrollView.fileMgr.getCurrentDir());
			scrollView.messageHandler.handleMessage(589, message2, null);
            message2.recycle();
        }
    }
}
