package com.ucweb.ui.view;

/**
 * Turns a tiles change into a notifyChanged call on the view's adapter.
 */
final class TilesChangeForwarder implements TilesChangeListener {
    final DraggableTilesView tiles;

    TilesChangeForwarder(DraggableTilesView view) {
        this.tiles = view;
    }

    @Override
    public final void onTilesChanged() {
        this.tiles.adapter.notifyChanged();
    }
}
