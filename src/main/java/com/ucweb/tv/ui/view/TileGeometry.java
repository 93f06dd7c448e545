/*
 * A tile's place in a TilePanel grid: its starting row and column and how many rows and columns it
 * spans.
 */
package com.ucweb.tv.ui.view;

public interface TileGeometry
{
    int getColumnIndex();

    int getColumnSpan();

    int getRowIndex();

    int getRowSpan();
}
