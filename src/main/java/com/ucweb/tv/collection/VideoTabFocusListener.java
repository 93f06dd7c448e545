/*
 * Focus listener on the video tab bar. On focus loss it resets the bar's icon by which tab is
 * current. On focus gain it reruns the owner's init messages, sets the focused icon on this bar
 * and an unfocused one on the web bar, sends message 7 to the owner's messageHandler and selects
 * tab 0.
 */
package com.ucweb.tv.collection;

import android.view.View;
import android.widget.ImageView;

import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;

final class VideoTabFocusListener extends FocusChangeAdapter {
    final CollectionTabsWidget owner;

    VideoTabFocusListener(CollectionTabsWidget collectionTabsWidget) {
        this.owner = collectionTabsWidget;
    }

    @Override // com.ucweb.tv.ui.FocusChangeAdapter
    public final void onFocusLost(View view) {
        ((ImageView) this.owner.videoTabBar.findViewById(3000)).setImageDrawable(ThemeManager.getTheme().getDrawable(this.owner.tabWidget.getCurrentIndex() == 0 ? 737336190 : 644379104, -1, -1));
    }

    @Override // com.ucweb.tv.ui.FocusChangeAdapter
    public final void onFocusGained(View view) {
        this.owner.dispatchInitMessages();
        ((ImageView) this.owner.videoTabBar.findViewById(3000)).setImageDrawable(ThemeManager.getTheme().getDrawable(606296976, -1, -1));
        ((ImageView) this.owner.webTabBar.findViewById(3000)).setImageDrawable(ThemeManager.getTheme().getDrawable(750289415, -1, -1));
        this.owner.messageHandler.handleMessage(7, null, null);
        // selectTab is called only when tab 0 is not already selected, so refocusing the bar does
        // not reselect it.
        if (this.owner.tabWidget.getSelectedIndex() != 0) {
            this.owner.tabWidget.selectTab(0);
        }
    }
}
