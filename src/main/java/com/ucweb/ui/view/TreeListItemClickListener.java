/*
 * Handles a tap in the tree list. When the data source says the tapped item is not clickable, the
 * item is treated as a branch. The adapter then moves into that child, refreshes the breadcrumb,
 * saves the scroll, and reattaches itself so the list rebuilds. Finally it tells the data source
 * about the move. A clickable item, or any tap while no adapter is set, goes to the outside item
 * click listener if there is one.
 */
package com.ucweb.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class TreeListItemClickListener implements AdapterView.OnItemClickListener {
    final UcTreeListView treeList;

    TreeListItemClickListener(UcTreeListView view) {
        this.treeList = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.treeList.adapter != null) {
            UcTreeListAdapter adapter = this.treeList.adapter;
            TreeDataSource treeDataSource = adapter.dataSource;
            Object object = adapter.currentNode;
            boolean opensChild = !treeDataSource.isItemClickable(object, position);
            if (opensChild) {
                adapter.selectedPosition = position;
                Object oldNode = adapter.currentNode;
                // The selected position picks the child, and the true flag is passed through for
                // the data source to interpret.
                adapter.currentNode = adapter.dataSource.getChildItem(adapter.currentNode, adapter.selectedPosition, true);
                adapter.updateBreadcrumb();
                adapter.treeList.saveScroll();
                // Setting the same adapter again makes the list reload its rows from the new
                // current node.
                adapter.treeList.listView.setAdapter(adapter.treeList.adapter);
                adapter.dataSource.onNodeChanged(oldNode, adapter.currentNode, adapter.treeList.firstVisiblePosition, adapter.treeList.firstVisibleOffset);
            } else if (this.treeList.itemClickListener != null) {
                this.treeList.itemClickListener.onItemClick(parent, view, position, id);
            }
        } else if (this.treeList.itemClickListener != null) {
            this.treeList.itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
