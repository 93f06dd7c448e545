/*
 * Places a video collection tile by its list position on a grid of single-cell tiles.
 */
package com.ucweb.tv.collection;

import com.ucweb.tv.ui.view.TileGeometry;

final class VideoCollectionCell implements TileGeometry {

    final VideoCollectionAdapter adapter;
    final int position;
    VideoCollectionCell(VideoCollectionAdapter owner, int index) { adapter = owner;position = index; }

    @Override
    public final int getRowSpan() { return 1; }

    @Override
    public final int getColumnIndex() {
        // Positions under 12 fill six rows per column: position 7 gives column 1, row 1. From 12
        // on, two columns alternate: position 13 gives column 1, row 6.
        return position < 12 ? position / 6 : position % 2;
    }

    @Override
    public final int getRowIndex() {
        return position < 12 ? position % 6 : position / 2;
    }

    @Override
    public final int getColumnSpan() { return 1; }
}
