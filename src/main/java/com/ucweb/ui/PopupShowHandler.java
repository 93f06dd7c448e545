/*
 * Layout callback that shows its popup with showAtLocation, using the anchor, gravity and x and y
 * offsets passed in. PopupFactory attaches it to type 9.
 */
package com.ucweb.ui;

import android.view.View;

import com.ucweb.ui.view.UcPopupWindow;
import com.ucweb.ui.view.ViewLayoutCallback;

final class PopupShowHandler extends ViewLayoutCallback {

    final PopupFactory popupFactory;

    PopupShowHandler(final PopupFactory factory) {
        popupFactory = factory;
    }

    @Override
    public void onLayoutChanged(final UcPopupWindow view, View anchor, int gravity, int x, int y) {
        view.showAtLocation(anchor, gravity, x, y);
    }
}
