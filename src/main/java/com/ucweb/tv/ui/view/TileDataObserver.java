/*
 * Rebuilds a TilePanel's tiles by calling updateItems whenever its adapter reports changed data;
 * invalidation is ignored.
 */
package com.ucweb.tv.ui.view;

import android.database.DataSetObserver;

final class TileDataObserver extends DataSetObserver
{
    final TilePanel panel;
    TileDataObserver(final TilePanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void onChanged()
    {
        panel.updateItems();
    }

    @Override
    public final void onInvalidated()
    {
    }
}
