/*
 * Passes focus changes of tiles in a TilePanel to the panel's onItemFocusListener, with true on
 * gain and false on loss. The listener is read on each event, so one set later still gets later
 * changes, and changes that happen while no listener is set are dropped.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class TileFocusListener extends FocusChangeAdapter
{
    final TilePanel panel;
    TileFocusListener(final TilePanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void onFocusLost(final View view)
    {
        if (panel.onItemFocusListener != null)
        {
            panel.onItemFocusListener.onFocusChange(view, false);
        }
    }

    @Override
    public final void onFocusGained(final View view)
    {
        if (panel.onItemFocusListener != null)
        {
            panel.onItemFocusListener.onFocusChange(view, true);
        }
    }
}
