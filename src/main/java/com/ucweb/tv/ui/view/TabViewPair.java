/*
 * Holds two views tied to one ScrollTabWidget; the view fields stay mutable after construction.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

final class TabViewPair {

    final ScrollTabWidget tabWidget;

	View firstView;
    View secondView;

    public TabViewPair(ScrollTabWidget scrolltabwidget, View view, View view1) {
    	tabWidget = scrolltabwidget;
    	firstView = view;
        secondView = view1;
    }
}
