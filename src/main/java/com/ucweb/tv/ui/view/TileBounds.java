/*
 * Mutable TileGeometry that returns its public row, column and span fields as assigned; it holds
 * the owning TilePanel but never reads it.
 */
package com.ucweb.tv.ui.view;

final class TileBounds implements TileGeometry
{
    /**
     * All four fields start at 0, so an instance that has not been filled in reports zero spans.
     */
    public int columnIndex;
    public int columnSpan;
    final TilePanel panel;
    public int rowIndex;
    public int rowSpan;
    
    TileBounds(final TilePanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final int getColumnIndex()
    {
        return this.columnIndex;
    }

    @Override
    public final int getColumnSpan()
    {
        return this.columnSpan;
    }

    @Override
    public final int getRowIndex()
    {
        return this.rowIndex;
    }

    @Override
    public final int getRowSpan()
    {
        return this.rowSpan;
    }
}
