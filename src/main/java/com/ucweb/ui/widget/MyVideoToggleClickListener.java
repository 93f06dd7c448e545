/*
 * Flips the current tab's badge state between 0 and 1 and redraws that tab's icon. It then
 * forwards a per-tab command to that tab's list or to the parent handler.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class MyVideoToggleClickListener implements View.OnClickListener {
    final MyVideoWidget widget;

    MyVideoToggleClickListener(final MyVideoWidget myVideoWidget) {
        widget = myVideoWidget;
    }

    @Override
    public final void onClick(final View view) {
        if (0 == widget.badgeStates.get(widget.currentTab)) {
            widget.badgeStates.append(widget.currentTab, 1);
        } else {
            widget.badgeStates.append(widget.currentTab, 0);
        }
        widget.updateIcon(widget.currentTab);
        // Tabs 0, 1 and 3 go to the download, favorite and local lists, and tab 2 goes to the
        // parent handler. Any other value stops after the icon update.
        switch (widget.currentTab) {
            case 0:
                widget.downloadList.processCommand(1551, null, null);
                break;
            case 1:
                widget.favoriteList.processCommand(1552, null, null);
                break;
            case 2:
                widget.parentHandler.handleMessage(1123, null, null);
                break;
            case 3:
                widget.localList.processCommand(1606, null, null);
                break;
        }
    }
}
