/*
 * A settings popup whose rows are ImageQualityItem views, each built with this popup as well as
 * the context; list, commands and theming come from SettingsPopupView.
 */
package com.ucweb.ui.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class ImageQualityPopupView extends SettingsPopupView
{
    static final int itemSpacing = ScreenUtil.scaleToPixels(20.0f);

    public ImageQualityPopupView(Context context, MessageHandler messageHandler) {
        super(context, messageHandler);
    }

    @Override
    final SettingsPopupView$RadioItem createItem(Context context) {
        return new ImageQualityItem(this, context);
    }
}
