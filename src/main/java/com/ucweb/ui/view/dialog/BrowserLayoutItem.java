package com.ucweb.ui.view.dialog;

import android.content.Context;

/**
 * A row of BrowserLayoutChangePopupView: the option's text and its check box, set off by the popup's itemPadding.
 */
final class BrowserLayoutItem extends SettingsPopupView$RadioItem {
    BrowserLayoutItem(Context context) {
        super(context);
        setPadding(BrowserLayoutChangePopupView.itemPadding, 0, BrowserLayoutChangePopupView.itemPadding, 0);
    }
}
