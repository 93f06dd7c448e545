/*
 * A settings popup whose rows are ThemeColorItem views; it adds a scaled item padding and corner
 * radius, and takes its list, commands and theming from SettingsPopupView.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.util.ScreenUtil;

public class ThemeColorSettingPopupView extends SettingsPopupView
{
    static final int itemPadding = ScreenUtil.scaleToPixels(10.0f);
    static final float cornerRadius = ScreenUtil.scaleToPixels(4.0f);

    public ThemeColorSettingPopupView(Context context, MessageHandler messageHandler) {
        super(context, messageHandler);
    }

    @Override
    final SettingsPopupView$RadioItem createItem(Context context) {
        return new ThemeColorItem(context);
    }
}
