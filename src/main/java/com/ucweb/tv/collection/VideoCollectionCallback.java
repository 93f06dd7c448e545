/*
 * Marks the video collection panel for the tab panel and holds its owning widget.
 */
package com.ucweb.tv.collection;

import com.ucweb.tv.ui.view.TabPanelMarker;

final class VideoCollectionCallback implements TabPanelMarker {

    final VideoCollectionWidget widget;
    VideoCollectionCallback(VideoCollectionWidget owner) { widget = owner; }
}
