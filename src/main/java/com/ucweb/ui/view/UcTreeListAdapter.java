/*
 * List adapter that shows the children of one tree node at a time. currentNode names the node
 * whose children fill the list, and counts and views come from the data source. Moving to another
 * node saves the list's scroll, reattaches this adapter so rows rebuild, refreshes the breadcrumb,
 * and reports the move to the data source. treeList.data acts as the root: going up stops there,
 * and paths are shown relative to it.
 */
package com.ucweb.ui.view;

import android.view.View;
import android.view.ViewGroup;
import com.ucweb.util.FileNameUtils;
import java.util.regex.Pattern;

final class UcTreeListAdapter extends SafeBaseAdapter {
    TreeDataSource dataSource;
    Object currentNode;
    boolean expanded;
    int selectedPosition;
    final UcTreeListView treeList;

    public UcTreeListAdapter(UcTreeListView tree, TreeDataSource dataSource, Object start) {
        this.treeList = tree;
        this.dataSource = null;
        this.currentNode = null;
        this.expanded = true;
        this.selectedPosition = 0;
        // A null data source is rejected with a RuntimeException; the start node may still be
        // null.
        if (dataSource == null) {
            throw new RuntimeException("TreeListAdapter must not null");
        }
        this.currentNode = start;
        this.dataSource = dataSource;
    }

    /**
     * Returns false only when there is no current node. Away from the root it moves to the parent;
     * at the root it asks the source to reload and still returns true.
     */
    public final boolean navigateUp() {
        if (this.currentNode == null) {
            return false;
        }
        if (!this.currentNode.equals(this.treeList.data)) {
            boolean expand = this.expanded;
            moveToParent();
            return true;
        } else if (!this.currentNode.equals(this.treeList.data)) {
            return false;
        } else {
            this.dataSource.invalidateData();
            return true;
        }
    }

    /**
     * Runs the same steps as opening a child in TreeListItemClickListener, but toward the parent.
     */
    private void moveToParent() {
        Object oldNode = this.currentNode;
        this.currentNode = this.dataSource.getParent(this.currentNode);
        updateBreadcrumb();
        this.treeList.saveScroll();
        this.treeList.listView.setAdapter(this.treeList.adapter);
        this.dataSource.onNodeChanged(oldNode, this.currentNode, this.treeList.firstVisiblePosition, this.treeList.firstVisibleOffset);
    }

    public final void navigateUpTo(String path) {
        // Strips the root path, then the first match of path, leaving the levels to climb.
        // Example: root "/sd", current "/sd/a/b/c" and path "/a" leave "/b/c". replaceFirst matches
        // path literally.
        String url = this.dataSource.getPath(this.currentNode).replace(this.dataSource.getPath(this.treeList.data), "").replaceFirst(Pattern.quote(path), "");
        // Each remaining segment means one level to climb. If "/b/c" yields two segments,
        // moveToParent runs twice.
        String[] pathArr = FileNameUtils.splitString(url, "/", false, false);
        if (pathArr.length > 0) {
            int i = 0;
            while (i < pathArr.length) {
                moveToParent();
                i++;
            }
        }
    }

    public final void updateBreadcrumb() {
        String path = this.dataSource.getPath(this.treeList.data);
        // The root path is removed from the current path, so the crumbs show only the part below
        // the root, with the root path passed alongside.
        this.treeList.crumbsView.setPath(this.dataSource.getPath(this.currentNode).replace(path, ""), path);
    }

    @Override
    public final int getCount() {
        return this.dataSource.getChildCount(this.currentNode);
    }

    @Override
    public final Object getItem(int position) {
        // Rows carry no item or id; their views come straight from the data source.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return this.dataSource.getItemView(this.currentNode, position, convertView);
    }
}
