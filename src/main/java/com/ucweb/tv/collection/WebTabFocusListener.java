/*
 * Focus listener on the web tab bar. On focus loss it resets the bar's icon by whether tab 1 is
 * current. On focus gain it reruns the owner's init messages, sets the focused icon on this bar
 * and an unfocused one on the video bar, sends message 7 to the owner's messageHandler and selects
 * tab 1.
 */
package com.ucweb.tv.collection;

import android.view.View;
import android.widget.ImageView;

import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;

final class WebTabFocusListener extends FocusChangeAdapter {
    final CollectionTabsWidget owner;

    WebTabFocusListener(CollectionTabsWidget collectionTabsWidget) {
        this.owner = collectionTabsWidget;
    }

    @Override // com.ucweb.tv.ui.FocusChangeAdapter
    public final void onFocusLost(View view) {
        ((ImageView) this.owner.webTabBar.findViewById(3000)).setImageDrawable(ThemeManager.getTheme().getDrawable(this.owner.tabWidget.getCurrentIndex() == 1 ? 749445523 : 750289415, -1, -1));
    }

    @Override // com.ucweb.tv.ui.FocusChangeAdapter
    public final void onFocusGained(View view) {
        this.owner.dispatchInitMessages();
        ((ImageView) this.owner.webTabBar.findViewById(3000)).setImageDrawable(ThemeManager.getTheme().getDrawable(577701655, -1, -1));
        ((ImageView) this.owner.videoTabBar.findViewById(3000)).setImageDrawable(ThemeManager.getTheme().getDrawable(644379104, -1, -1));
        this.owner.messageHandler.handleMessage(7, null, null);
        // selectTab is called only when tab 1 is not already selected, so refocusing the bar does
        // not reselect it.
        if (this.owner.tabWidget.getSelectedIndex() != 1) {
            this.owner.tabWidget.selectTab(1);
        }
    }
}
