/*
 * Turns a breadcrumb selection into navigation of the tree list to the selected path.
 */
package com.ucweb.ui.view;

final class TreeListNavListener implements CrumbSelectCallback {
    final UcTreeListView treeList;

    TreeListNavListener(UcTreeListView view) {
        this.treeList = view;
    }

    @Override
    public final void onCrumbSelected(String path) {
        this.treeList.navigate(path);
    }
}
