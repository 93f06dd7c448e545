/*
 * Click handler for the tiles of a TilePanel: it looks up the clicked view's index and passes the
 * panel, the view and the index to the panel's onItemClickListener.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

final class TileClickListener implements View.OnClickListener
{
    final TilePanel panel;

    TileClickListener(final TilePanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void onClick(final View view)
    {
        if (this.panel.onItemClickListener != null)
        {
            final int tileIndex = TilePanel.indexOfChildView(panel, view);
            // Views not found in the panel give a negative index, and clicks on them are ignored.
            if (tileIndex >= 0)
            {
                view.getId();
                panel.onItemClickListener.onTileClick(panel, view, tileIndex);
            }
        }
    }
}
