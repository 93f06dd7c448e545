/*
 * Relays change and invalidation notices from the tree data to the TreeListView's list adapter, so
 * the visible rows refresh. Each relay is skipped while that adapter is null.
 */
package com.ucweb.ui.view;

import android.database.DataSetObserver;

final class ForwardingDataObserver extends DataSetObserver {
    final TreeListAdapter owner;

    ForwardingDataObserver(TreeListAdapter treeListAdapter) {
        this.owner = treeListAdapter;
    }

    @Override
    public final void onChanged() {
        if (this.owner.treeView.adapter != null) {
            this.owner.treeView.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onInvalidated() {
        if (this.owner.treeView.adapter != null) {
            this.owner.treeView.adapter.notifyDataSetInvalidated();
        }
    }
}
