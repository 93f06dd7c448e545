/*
 * Abstract source of tree data for TreeListAdapter. Subclasses navigate nodes, build child and
 * header views, and react when the shown level changes. The base class keeps an observable so that
 * registered observers hear notifyChanged.
 */
package com.ucweb.ui.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

public abstract class TreeNodeAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getChildId(Object parent, int position);

    public abstract View getChildView(Object parent, int position, View convertView);

    public abstract int getItemCount(Object obj);

    public abstract Object getParent(Object child);

    public abstract View getRootView(View rootView);

    public abstract boolean isExpandable(View expandable);

    public abstract void onCurrentChanged(Object current);

    public abstract void collapseAll();

    public final void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Sends only change notices; nothing here triggers invalidation.
     */
    public void notifyChanged() {
        observable.notifyChanged();
    }
}
