/*
 * On each focus change of a web tile, updates the tile's focus visuals and animation, then sends
 * message 7 with the widget's current tab index under key 104 through the widget's message
 * handler.
 */
package com.ucweb.tv.collection;

import android.view.View;

import com.ucweb.core.Message2;

final class WebCollectionFocusListener implements View.OnFocusChangeListener {

    final WebCollectionWidget widget;
    WebCollectionFocusListener(WebCollectionWidget owner) { widget = owner; }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ((WebCollectionWidget.WebCollectionTileItemView)view).setFocusVisual(hasFocus);
        ((WebCollectionWidget.WebCollectionTileItemView)view).animateFocus(hasFocus);
        Message2 message = Message2.obtain().put(104, Integer.valueOf(widget.currentTabIndex));
        widget.messageHandler.handleMessage(7, message, null);
        // Recycled right after the call, so the handler should not hold on to it.
        message.recycle();
    }
}
