/*
 * Routes list row clicks. When the TreeListView has a tree adapter, that adapter handles
 * navigation; otherwise the click goes straight to the list's own item listener, if one is set.
 */
package com.ucweb.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class TreeItemClickListener implements AdapterView.OnItemClickListener {
    final TreeListView treeListView;

    TreeItemClickListener(TreeListView treeListView) {
        this.treeListView = treeListView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (treeListView.adapter != null) {
            TreeListAdapter.handleItemClick(treeListView.adapter, adapterView, view, i, j);
        } else if (treeListView.itemClickListener != null) {
            treeListView.itemClickListener.onItemClick(adapterView, view, i, j);
        }
    }
}
