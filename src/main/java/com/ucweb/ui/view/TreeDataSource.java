/*
 * Abstract source for a tree shown one level at a time. It gives each node's children, item views,
 * parent and path string. It is told about each move between nodes, with the old node, the new
 * node, and the list's saved first visible position and offset.
 */
package com.ucweb.ui.view;

import android.database.DataSetObservable;
import android.view.View;

public abstract class TreeDataSource {
    private final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract Object getChildItem(Object obj, int i, boolean z);

    public abstract int getChildCount(Object obj);

    public abstract View getItemView(Object obj, int i, View view);

    public abstract Object getParent(Object obj);

    public abstract String getPath(Object obj);

    public abstract void invalidateData();

    public abstract boolean isItemClickable(Object obj, int i);

    public abstract void onNodeChanged(Object obj, Object obj2, int i, int i2);
}
