/*
 * Base class that supplies tile views. Subclasses give the count, the type per position, and the
 * views, and they bind and recycle them. notifyChanged forwards to the single registered listener;
 * setListener replaces any earlier one.
 */
package com.ucweb.ui.view;

import android.view.View;

public abstract class TilesAdapter {
    private TilesChangeListener listener;

    public abstract void bindView(View view, int i);

    public abstract int getItemCount();

    public abstract int getItemType(int i);

    public abstract View getItemView(int i, View view, boolean z);

    public abstract void recycleView(View view);

    public final void setListener(TilesChangeListener listener) {
        this.listener = listener;
    }

    public final void notifyChanged() {
        // Without a listener, a change notice is simply dropped.
        if (this.listener != null) {
            this.listener.onTilesChanged();
        }
    }
}
