/*
 * Adapter for a TilePanel whose default geometry for any index is a new TileSpanDefault.
 */
package com.ucweb.tv.ui.view;

import android.widget.BaseAdapter;

public abstract class TileAdapter extends BaseAdapter
{
    public TileGeometry getTileGeometry(final int index)
    {
        return new TileSpanDefault(this);
    }
}
