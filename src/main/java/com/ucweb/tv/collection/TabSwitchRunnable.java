/*
 * Runnable that CollectionTabsWidget posts from its message-7 handler; it switches the tab widget
 * to the given index and then sets the icons on both tab bars to match.
 */
package com.ucweb.tv.collection;

import android.widget.ImageView;

import com.ucweb.tv.ui.theme.ThemeManager;

final class TabSwitchRunnable implements Runnable {
    final CollectionTabsWidget owner;
    final int tabIndex;

    TabSwitchRunnable(CollectionTabsWidget collectionTabsWidget, int i) {
        this.owner = collectionTabsWidget;
        this.tabIndex = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.tabWidget.setCurrentTab(this.tabIndex, true);
        ImageView webImage = (ImageView) this.owner.webTabBar.findViewById(3000);
        ImageView videoImage = (ImageView) this.owner.videoTabBar.findViewById(3000);
        // Icons only follow the switch while neither tab bar holds focus
        if (!this.owner.webTabBar.hasFocus() && !this.owner.videoTabBar.hasFocus()) {
            // Each of index 0 and 1 sets a pair of icons. The current tab's bar gets the drawable
            // updateTabIcon uses, and the other bar gets the one its focus listener sets on focus
            // loss for this index. Any other index only switches the tab.
            switch (this.tabIndex) {
                case 0:
                    webImage.setImageDrawable(ThemeManager.getTheme().getDrawable(750289415, -1, -1));
                    videoImage.setImageDrawable(ThemeManager.getTheme().getDrawable(737336190, -1, -1));
                    break;
                case 1:
                    webImage.setImageDrawable(ThemeManager.getTheme().getDrawable(749445523, -1, -1));
                    videoImage.setImageDrawable(ThemeManager.getTheme().getDrawable(644379104, -1, -1));
                    break;
            }
        }
    }
}
