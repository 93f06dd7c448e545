package com.ucweb.tv.ui.view;

/**
 * The item MostVisitedTileAdapter hands out for a tile; the tile's data is read by its view from
 * the most-visited table, so the item holds nothing.
 */
final class TileItem {
    TileItem(MostVisitedTileAdapter adapter) {
    }
}
