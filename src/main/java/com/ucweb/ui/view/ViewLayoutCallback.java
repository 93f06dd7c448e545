/*
 * Base hook told about a popup window's layout changes; it does nothing by default.
 */
package com.ucweb.ui.view;

import android.view.View;

public abstract class ViewLayoutCallback {
    public void onLayoutChanged(UcPopupWindow win, View contentView, int change, int decorChange, int backgroundChange) {
    }
}
