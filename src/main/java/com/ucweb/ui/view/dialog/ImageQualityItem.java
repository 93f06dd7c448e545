package com.ucweb.ui.view.dialog;

import android.content.Context;

/**
 * A row of ImageQualityPopupView: the option's text and its check box, set off by the popup's itemSpacing.
 */
final class ImageQualityItem extends SettingsPopupView$RadioItem {
    ImageQualityItem(ImageQualityPopupView popup, Context context) {
        super(context);
        setPadding(ImageQualityPopupView.itemSpacing, 0, ImageQualityPopupView.itemSpacing, 0);
    }
}
