package com.ucweb.tv.ui.view;

/**
 * The item MostVisitedTileAdapter hands out for a tile; the tile's data is read by its view from
 * the most-visited table, so the item only names the adapter it came from.
 */
final class TileItem {
    final MostVisitedTileAdapter adapter;

    TileItem(MostVisitedTileAdapter adapter) {
        this.adapter = adapter;
    }
}
