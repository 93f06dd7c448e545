/*
 * Keeps two related views together with the ScrollTabWidget they belong to.
 */
package com.ucweb.ui.view;

import android.view.View;

final class TabViewPair {
    final ScrollTabWidget widget;
    View first;
    View second;

    public TabViewPair(ScrollTabWidget widget, View view, View view2) {
        this.widget = widget;
        first = view;
        second = view2;
    }
}
