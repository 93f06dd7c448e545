/*
 * On a web tile click, reads the string that getItemTitle returns for the position and, if it is
 * non-empty, sends it under key 37 as message 58 through the widget's message handler.
 */
package com.ucweb.tv.collection;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.tv.ui.view.TileItemClickListener;
import com.ucweb.tv.ui.view.TilePanel;

final class WebCollectionItemClickListener implements TileItemClickListener {

    final WebCollectionWidget widget;
    WebCollectionItemClickListener(WebCollectionWidget owner) { widget = owner; }

    @Override
    public final void onTileClick(TilePanel panel, View view, int position) {
        final String url = WebCollectionManager.getInstance().getItemTitle(position);
        // An invalid position yields an empty string, so nothing is sent; negative positions need
        // no separate check here.
        if(!TextUtils.isEmpty(url)) {
            Message2 parameters = Message2.obtain().put(37, url);
            widget.messageHandler.handleMessage(58, parameters, null);
            parameters.recycle();
        }
    }
}
