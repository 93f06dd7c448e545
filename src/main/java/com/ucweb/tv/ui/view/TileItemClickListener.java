/*
 * Receives the panel, the clicked tile view and the tile's index in the panel.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

public interface TileItemClickListener
{
    void onTileClick(TilePanel panel, View view, int position);
}
