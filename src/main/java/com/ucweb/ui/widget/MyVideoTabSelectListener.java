/*
 * Reacts to a tab change in the video widget. It records the new tab, sends command 247 back to
 * the widget with key 227 set to true, and refreshes the tab icon. It then notifies the parent
 * handler with a message chosen by tab index.
 */
package com.ucweb.ui.widget;

import com.ucweb.core.Message2;
import com.ucweb.service.StoragePathManager;
import com.ucweb.ui.view.SelectionListener;

final class MyVideoTabSelectListener implements SelectionListener {
    final MyVideoWidget widget;

    MyVideoTabSelectListener(final MyVideoWidget myVideoWidget) {
        widget = myVideoWidget;
    }

    @Override
    public final void onPositionChanged(final int newPosition) {
        widget.currentTab = newPosition;
        final Message2 msg = Message2.obtain();
        msg.put(227, Boolean.valueOf(true));
        widget.processCommand(247, msg, null);
        msg.recycle();
        widget.updateIcon(newPosition);
        // Indexes 0 to 3 send 1058, 1059, 887 and 1082; any other index sends nothing. Tab 3 also
        // refreshes the storage path, with false passed.
        switch (newPosition) {
            case 0:
                widget.parentHandler.handleMessage(1058, null, null);
                break;
            case 1:
                widget.parentHandler.handleMessage(1059, null, null);
                break;
            case 2:
                widget.parentHandler.handleMessage(887, null, null);
                break;
            case 3:
                widget.parentHandler.handleMessage(1082, null, null);
                StoragePathManager.getInstance().updateStoragePath(false);
                break;
        }
    }
}
