/*
 * When the layout callback fires, shows the popup as a drop-down anchored to the view, passing the
 * second and third ints to showAsDropDown; the first int is not used.
 */
package com.ucweb.ui;

import android.view.View;

import com.ucweb.ui.view.UcPopupWindow;
import com.ucweb.ui.view.ViewLayoutCallback;

final class DropDownPositioner extends ViewLayoutCallback
{

    DropDownPositioner(PopupFactory factory)
    {
        super();
        this.factory = factory;
    }

    @Override
    public final void onLayoutChanged(UcPopupWindow popupwindow, View view, int i, int j, int k)
    {
        popupwindow.showAsDropDown(view, j, k);
    }

    final PopupFactory factory;
}
