/*
 * Fixed TileGeometry of one row by one column at row 0, column 1, whatever the adapter holds; the
 * stored adapter is never read.
 */
package com.ucweb.tv.ui.view;

final class TileSpanDefault implements TileGeometry
{
    final TileAdapter adapter;
    TileSpanDefault(final TileAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final int getColumnIndex()
    {
        return 1;
    }

    @Override
    public final int getColumnSpan()
    {
        return 1;
    }

    @Override
    public final int getRowIndex()
    {
        return 0;
    }

    @Override
    public final int getRowSpan()
    {
        return 1;
    }
}
