/*
 * On refresh, passes the string under key 1 to WebViewBarcode.setUrl, but only while the barcode
 * is attached and the value under key 3 is 2.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;

final class WebViewBarcodeListener implements Refreshable {
    final WebViewBarcode barcode;

    WebViewBarcodeListener(final WebViewBarcode _barcode) {
        barcode = _barcode;
    }

    @Override
    public final void refresh() {
        if (barcode.attached && TabManager.getInstance().getInt(3) == 2) {
            barcode.setUrl(TabManager.getInstance().getString(1));
        }
    }
}
