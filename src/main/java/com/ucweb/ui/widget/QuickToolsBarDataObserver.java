/*
 * When the data changes while the bar is in state 5 or 6, it reloads the groups from the model and
 * gives them to the adapter. Other states skip the reload.
 */
package com.ucweb.ui.widget;

import android.database.DataSetObserver;

final class QuickToolsBarDataObserver extends DataSetObserver {
    final QuickToolsBar bar;

    QuickToolsBarDataObserver(final QuickToolsBar quickToolsBar) {
        bar = quickToolsBar;
    }

    @Override
    public final void onChanged() {
        switch (bar.state) {
            case 5:
            case 6:
                bar.items = bar.model.getGroups();
                bar.adapter.setItems(bar.items);
                return;
            default:
                return;
        }
    }
}
