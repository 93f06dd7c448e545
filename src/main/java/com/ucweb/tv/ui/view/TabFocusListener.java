/*
 * Selects tab index in its ScrollTabWidget when the tab's view gains focus; losing focus leaves
 * the selection unchanged.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

final class TabFocusListener implements View.OnFocusChangeListener {

    final ScrollTabWidget tabWidget;
    final int index;
    final boolean notifyOnFocus;

    TabFocusListener(ScrollTabWidget scrolltabwidget, int index, boolean notify) {
        tabWidget = scrolltabwidget;
        this.index = index;
        notifyOnFocus = notify;
    }

    public final void onFocusChange(View v, boolean gainsFocus) {
        if (gainsFocus) {
            tabWidget.selectTab(index);
        }
    }
}
