/*
 * Reacts to a tab switch in the file manager scroll view. It records the new index, runs command
 * 247 on the view with true under key 227, and updates the tab icon. It then sends message 754 for
 * tab 0 or 755 for tab 1. Other indexes get only the first steps.
 */
package com.ucweb.ui.widget;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.SelectionListener;

final class FileManagerTabChangeListener implements SelectionListener {
	final FileManagerAndDownloadScrollView scrollView;

    FileManagerTabChangeListener(FileManagerAndDownloadScrollView fileManagerAndDownloadScrollView) {
		scrollView = fileManagerAndDownloadScrollView;
    }

    @Override
    public final void onPositionChanged(int index) {
		scrollView.currentTab = index;
        Message2 message2 = Message2.obtain();
        message2.put(227, Boolean.valueOf(true));
		scrollView.processCommand(247, message2, null);
        message2.recycle();
		scrollView.updateTabIcon(index);
        switch (index) {
            case 0:
				scrollView.messageHandler.handleMessage(754, null, null);
                return;
            case 1:
				scrollView.messageHandler.handleMessage(755, null, null);
                return;
            default:
                return;
        }
    }
}
