/*
 * When the popup reports a layout change, it shows the popup at position 0,0 with gravity 0
 * relative to the given view. The three integer arguments are ignored.
 */
package com.ucweb.ui;

import android.view.View;

import com.ucweb.ui.view.UcPopupWindow;
import com.ucweb.ui.view.ViewLayoutCallback;

final class PopupShowAction extends ViewLayoutCallback
{
    final PopupFactory owner;

    PopupShowAction(PopupFactory factory)
    {
        super();
        owner = factory;
    }

    @Override
    public final void onLayoutChanged(UcPopupWindow ucpopupwindow, View view, int i, int j, int k)
    {
        ucpopupwindow.showAtLocation(view, 0, 0, 0);
    }
}
