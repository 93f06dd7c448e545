/*
 * Shows a TreeNodeAdapter tree in a flat list, one level at a time. current is the node whose
 * children are listed. Below the root, row 0 is a header and the children follow it, shifted down
 * by one. Expanding, collapsing and setCurrent each change current, collapse the node adapter,
 * report the new level to it and refresh the list. The animated forms first capture the outgoing
 * rows in the view's slide handler and start the slide only after the switch.
 */
package com.ucweb.ui.view;

import android.database.DataSetObserver;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public final class TreeListAdapter extends SafeBaseAdapter {
    /**
     * Null means the root level, which has no header row.
     */
    Object current = null;
    /**
     * Set by a click before expand runs; expand uses it to pick the next node.
     */
    int childIndex = 0;
    boolean animate = true;
    final TreeListView treeView;
    TreeNodeAdapter adapter = null;
    private DataSetObserver observer = new ForwardingDataObserver(this);

    // Row click handling: the header row steps back to the parent, other rows
    // either switch to the child level or are passed to the list's click listener.
    static boolean handleItemClick(TreeListAdapter treeAdapter, AdapterView adapterView, View view, int i, long j) {
        // Row 0 is the header only below the root; at the root it is an ordinary child.
        if (treeAdapter.current != null && i == 0) {
            treeAdapter.collapse(treeAdapter.animate);
        } else {
            TreeNodeAdapter nodeAdapter = treeAdapter.adapter;
            treeAdapter.toChildPosition(i);
            // When isExpandable returns false for the row's view, the row opens as a new level;
            // when it returns true, the click is passed on.
            if (!nodeAdapter.isExpandable(view)) {
                treeAdapter.childIndex = treeAdapter.toChildPosition(i);
                treeAdapter.expand(treeAdapter.animate);
            } else if (treeAdapter.treeView.itemClickListener != null) {
                // The listener receives the child index, not the row. For example, row 3 below the
                // root arrives as 2.
                treeAdapter.treeView.itemClickListener.onItemClick(adapterView, view,
                        treeAdapter.toChildPosition(i), j);
            }
        }
        return true;
    }

    static Object clearCurrent(TreeListAdapter treeAdapter) {
        // Returns to the root level without notifying the node adapter or the list.
        treeAdapter.current = null;
        return null;
    }

    public TreeListAdapter(TreeListView treeListView, TreeNodeAdapter adapter) {
        treeView = treeListView;

        if (adapter == null) {
            // The constructor registers the forwarding observer at once; detach is the matching
            // removal.
            throw new RuntimeException("TreeListAdapter must not null");
        }
        this.adapter = adapter;
        this.adapter.registerObserver(observer);
    }

    public final void detach() {
        // Call this before dropping the adapter so that the node adapter stops notifying this
        // list.
        adapter.unregisterObserver(observer);
    }

    public final boolean handleBackKey(KeyEvent keyEvent) {
        // Consumes only the release of the back key, and only below the root; the press and every
        // other key pass through.
        if (current == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        collapse(animate);
        return true;
    }

    private void collapse(boolean isAnimate) {
        if (isAnimate) {
            // The order matters: the old level is drawn into the buffer before the non-animated
            // call changes current, and the slide starts afterward.
            treeView.drawer.direction = 2;
            treeView.drawer.prepareBuffer();
            treeView.drawer.renderToBuffer();
            collapse(false);
            treeView.drawer.startAnimation();
            return;
        }
        current = adapter.getParent(current);
        adapter.collapseAll();
        adapter.onCurrentChanged(current);
        treeView.adapter.notifyDataSetChanged();
    }

    final void expand(boolean isAnimate) {
        if (isAnimate) {
            // Direction 1 keeps the old level on the left and slides leftward to reveal the new
            // one.
            treeView.drawer.direction = 1;
            treeView.drawer.prepareBuffer();
            treeView.drawer.renderToBuffer();
            expand(false);
            treeView.drawer.startAnimation();
            return;
        }
        // The int id from the node adapter is boxed as an Integer, which is why setCurrent
        // compares tags with equals.
        current = adapter.getChildId(current, this.childIndex);
        adapter.collapseAll();
        adapter.onCurrentChanged(current);
        notifyDataSetChanged();
    }

    public final void setCurrent(boolean isAnimate, Object tag) {
        // A null tag always applies, even at the root, while a tag equal to current does nothing.
        if (tag == null || !tag.equals(current)) {
            if (isAnimate) {
                treeView.drawer.direction = 2;
                treeView.drawer.prepareBuffer();
                treeView.drawer.renderToBuffer();
                setCurrent(false, tag);
                treeView.drawer.startAnimation();
                return;
            }
            current = tag;
            adapter.collapseAll();
            adapter.onCurrentChanged(current);
            notifyDataSetChanged();
        }
    }

    @Override
    public final boolean areAllItemsEnabled() {
        Object obj = current;
        return true;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        // Returns true when the level has no children, even though getCount still counts the
        // header row below the root.
        return adapter.getItemCount(current) == 0;
    }

    @Override
    public final boolean isEnabled(int position) {
        Object obj = current;
        position = toChildPosition(position);
        return true;
    }

    @Override
    public final int getItemViewType(int position) {
        // Header rows use type 1 and child rows type 3. Both stay below the count of 4 that
        // getViewTypeCount reports, as list recycling requires.
        return (current == null || position != 0) ? 3 : 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 4;
    }

    @Override
    public final int getCount() {
        // For example, three children under a non-root node give 4 rows, while three at the root
        // give 3.
        return adapter.getItemCount(current) + (current == null ? 0 : 1);
    }

    @Override
    public final Object getItem(int position) {
        // Rows carry no item and no id, so callers must work from positions.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (current == null || position != 0) {
            // The node adapter receives the child index, not the list row.
            return adapter.getChildView(current, toChildPosition(position), convertView);
        }
        return adapter.getRootView(convertView);
    }

    private int toChildPosition(int position) {
        // Below the root, row 1 maps to child 0 and row 0 maps to -1, so callers must handle the
        // header first.
        return current != null ? position - 1 : position;
    }
}
