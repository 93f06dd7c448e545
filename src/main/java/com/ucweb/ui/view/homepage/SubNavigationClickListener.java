/*
 * On a tap in the sub-navigation grid, sends command 1132 to the grid's handler. The tapped
 * position goes under key 53 and the tapped cell view under key 72. The message is recycled once
 * the call returns.
 */
package com.ucweb.ui.view.homepage;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;

final class SubNavigationClickListener implements AdapterView.OnItemClickListener {
    final SubNavigation navigation;

    SubNavigationClickListener(final SubNavigation sub_navigation) {
        navigation = sub_navigation;
    }

    public final void onItemClick(final AdapterView<?> parent, final View ctrl, final int position, final long id) {
        Message2 message = Message2.obtain().put(53, Integer.valueOf(position)).put(72, ctrl);
        navigation.messageHandler.handleMessage(1132, message, null);
        message.recycle();
    }
}
