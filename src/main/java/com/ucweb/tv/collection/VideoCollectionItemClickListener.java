/*
 * Handles a click on a video collection tile. It resets a flag value of 2 through
 * CollectionManager, then sends the item's URL to the widget handler as message 58, with the URL
 * under key 37.
 */
package com.ucweb.tv.collection;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.tv.ui.view.TileItemClickListener;
import com.ucweb.tv.ui.view.TilePanel;

final class VideoCollectionItemClickListener implements TileItemClickListener {

    final VideoCollectionWidget widget;
    VideoCollectionItemClickListener(VideoCollectionWidget owner) { widget = owner; }

    @Override
    public final void onTileClick(TilePanel panel, View view, int position) {
        // Negative positions are ignored.
        if (position >= 0) {
            // 标记为2的条目在访问后重置为1
            int flag = CollectionManager.getInstance().getItemFlag(position);
            if( 2 == flag )  {
                // setItemFlag writes 1 and refreshes the manager, which notifies its listeners
                // before the URL is read below.
                CollectionManager.getInstance().setItemFlag(position);
            }

            String url = CollectionManager.getInstance().getItemUrl(position);
            if (null != url) {
                Message2 parameters = Message2.obtain().put(37, url);
                widget.handler.handleMessage(58, parameters, null);
                parameters.recycle();
            }
        }
    }
}
