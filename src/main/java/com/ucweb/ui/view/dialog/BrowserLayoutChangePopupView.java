/*
 * A settings popup whose list rows are BrowserLayoutItem views; list, commands and theming all
 * come from SettingsPopupView. The four item sizes are fixed once, when the class loads, by
 * scaling through ScreenUtil.
 */
package com.ucweb.ui.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class BrowserLayoutChangePopupView extends SettingsPopupView
{
    static final int itemWidth = ScreenUtil.scaleToPixels(90.0f);
    static final int itemHeight = ScreenUtil.scaleToPixels(80.0f);
    static final int itemPadding = ScreenUtil.scaleToPixels(15.0f);
    static final int itemSpacing = ScreenUtil.scaleToPixels(20.0f);

    public BrowserLayoutChangePopupView(Context context, MessageHandler messageHandler) {
        super(context, messageHandler);
    }

    @Override
    final SettingsPopupView$RadioItem createItem(Context context) {
        return new BrowserLayoutItem(context);
    }
}
