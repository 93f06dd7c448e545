/*
 * On each focus change of a video tile, updates the tile's highlight and focus state, then sends
 * message 7 to the widget handler with the widget's current tab index under key 104.
 */
package com.ucweb.tv.collection;

import android.view.View;

import com.ucweb.core.Message2;

final class VideoCollectionFocusListener implements View.OnFocusChangeListener {

    final VideoCollectionWidget widget;
    VideoCollectionFocusListener(VideoCollectionWidget owner) { widget = owner; }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ((VideoCollectionTileItemView)view).setFocusHighlight(hasFocus);
        ((VideoCollectionTileItemView)view).updateFocus(hasFocus);
        Message2 message = Message2.obtain().put(104, Integer.valueOf(widget.currentTabIndex));
        widget.handler.handleMessage(7, message, null);
        // The message is recycled as soon as the call returns, so the handler should not keep a
        // reference to it.
        message.recycle();
    }
}
