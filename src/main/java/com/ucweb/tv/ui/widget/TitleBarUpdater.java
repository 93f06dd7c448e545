/*
 * Syncs the title bar with TabManager. When boolean 8 is set the bar is hidden; otherwise show is
 * called only while its hidden field is false. The title and URL texts are always updated, from
 * strings 2 and 1.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;

final class TitleBarUpdater implements Refreshable {
    final TitleBar titleBar;

    TitleBarUpdater(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void refresh() {
        TabManager tabManager = TabManager.getInstance();
        if (tabManager.getBool(8)) {
            this.titleBar.hide();
        } else if (!this.titleBar.hidden) {
            this.titleBar.show();
        }
        this.titleBar.titleView.setText(tabManager.getString(2));
        this.titleBar.urlView.setText(tabManager.getString(1));
    }
}
