package com.ucweb.ui.view.dialog;

import android.content.Context;

/**
 * A row of ThemeColorSettingPopupView: the option's text and its check box, set off by the popup's itemPadding.
 */
final class ThemeColorItem extends SettingsPopupView$RadioItem {
    ThemeColorItem(Context context) {
        super(context);
        setPadding(ThemeColorSettingPopupView.itemPadding, 0, ThemeColorSettingPopupView.itemPadding, 0);
    }
}
