/*
 * Registered as a CollectionManager listener, it forwards each data refresh to the widget's
 * refreshContent.
 */
package com.ucweb.tv.collection;

import com.ucweb.model.Refreshable;

final class VideoCollectionRefreshListener implements Refreshable {

    final VideoCollectionWidget widget;
    VideoCollectionRefreshListener(VideoCollectionWidget owner) { widget = owner; }

    @Override
    public final void refresh() {
        widget.refreshContent();
    }
}
