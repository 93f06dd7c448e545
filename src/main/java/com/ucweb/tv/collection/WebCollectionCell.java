/*
 * Places a web collection tile by its list position on a grid of single-cell tiles.
 */
package com.ucweb.tv.collection;

import com.ucweb.tv.ui.view.TileGeometry;

final class WebCollectionCell implements TileGeometry {

    final WebCollectionAdapter adapter;
    final int position;
    WebCollectionCell(WebCollectionAdapter owner, int index) { adapter = owner;position = index; }

    @Override
    public final int getRowSpan() { return 1; }

    @Override
    public final int getColumnIndex() {
        // Positions under 12 fill four rows per column: position 9 gives column 2, row 1. From 12
        // on, three columns rotate: position 14 gives column 2, row 4.
        return position < 12 ? position / 4 : position % 3;
    }

    @Override
    public final int getRowIndex() {
        return position < 12 ? position % 4 : position / 3;
    }

    @Override
    public final int getColumnSpan() { return 1; }
}
