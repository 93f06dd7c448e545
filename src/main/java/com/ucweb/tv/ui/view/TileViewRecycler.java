/*
 * Pool of tile views for a TilePanel: recycleView appends a view, and obtainView hands back the
 * oldest pooled view first, or null when the pool is empty.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

import java.util.ArrayList;

public final class TileViewRecycler
{
    final TilePanel panel;
    private final ArrayList<View> recycledViews;
    
    protected TileViewRecycler(final TilePanel panel)
    {
        this.panel = panel;
        this.recycledViews = new ArrayList<View>();
    }

    public final View obtainView()
    {
        return (this.recycledViews.size() > 0) ? this.recycledViews.remove(0) : null;
    }
    
    public final void recycleView(final View recycledView)
    {
        // Duplicates are not checked, so a view recycled twice can be handed out twice.
        this.recycledViews.add(recycledView);
    }
}
