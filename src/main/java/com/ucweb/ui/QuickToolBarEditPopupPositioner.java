/*
 * When the layout callback fires, places the popup with showAtLocation relative to the view,
 * forwarding all three int arguments unchanged, as LocationPositioner does.
 */
package com.ucweb.ui;

import android.view.View;

import com.ucweb.ui.view.UcPopupWindow;
import com.ucweb.ui.view.ViewLayoutCallback;

final class QuickToolBarEditPopupPositioner extends ViewLayoutCallback
{

    QuickToolBarEditPopupPositioner(PopupFactory factory)
    {
        super();
        this.factory = factory;
    }

    @Override
    public final void onLayoutChanged(UcPopupWindow popupwindow, View view, int i, int j, int k)
    {
        popupwindow.showAtLocation(view, i, j, k);
    }

    final PopupFactory factory;
}
