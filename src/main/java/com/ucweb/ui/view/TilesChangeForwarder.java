package com.ucweb.ui.view;

/**
 * Turns a tiles change into a rebind of the visible tiles.
 */
final class TilesChangeForwarder implements TilesChangeListener {
    final DraggableTilesView tiles;

    TilesChangeForwarder(DraggableTilesView view) {
        this.tiles = view;
    }

    @Override
    public final void onTilesChanged() {
        this.tiles.mContainer.reflowVisible();
    }
}
