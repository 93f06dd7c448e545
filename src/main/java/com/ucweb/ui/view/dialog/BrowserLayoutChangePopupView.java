package com.ucweb.ui.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.util.DensityUtil;

/**
 * Settings popup whose rows are BrowserLayoutItem views. The dp sizes below are converted to
 * pixels once, when the class loads.
 */
@SuppressLint("ViewConstructor")
public class BrowserLayoutChangePopupView extends SettingsPopupView
{
    static final int itemWidth = DensityUtil.dpToPxInt(90.0f);
    static final int itemHeight = DensityUtil.dpToPxInt(80.0f);
    static final int itemPadding = DensityUtil.dpToPxInt(15.0f);
    static final int itemSpacing = DensityUtil.dpToPxInt(20.0f);

    public BrowserLayoutChangePopupView(Context context, MessageHandler messageHandler) {
        super(context, messageHandler);
    }

    /**
     * Row factory for the base class. Every row in this popup is a BrowserLayoutItem.
     */
    @Override
    final SettingsPopupView$RadioItem createItem(Context context) {
        return new BrowserLayoutItem(context);
    }
}
