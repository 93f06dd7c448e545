/*
 * Feeds the web collection tile panel from WebCollectionManager. The count comes from the
 * manager's cursor, each position gets a WebCollectionCell for grid placement, and views are inner
 * WebCollectionTileItemView instances bound to the owning widget.
 */
package com.ucweb.tv.collection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.tv.ui.view.TileAdapter;
import com.ucweb.tv.ui.view.TileGeometry;

@SuppressLint("InlinedApi")
public final class WebCollectionAdapter extends TileAdapter {

    final WebCollectionWidget widget;
    public WebCollectionAdapter(WebCollectionWidget owner,Context context) { widget = owner;this.context = context; }

    @Override
    public final int getCount() {
        return WebCollectionManager.getInstance().getCount();
    }

    @Override
    public final TileGeometry getTileGeometry(final int position) {
        // Creates a fresh cell on each call through getItem.
        return (TileGeometry)getItem(position);
    }

    @Override
    public final Object getItem(int position) {
        return new WebCollectionCell(this, position);
    }

    @Override
    public final long getItemId(int position) {
        // All items report id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent){
        if (view == null){
            // The view type is an inner class of the widget, so it is created through the widget
            // instance; recycled views only receive the new position and get no scale reset.
            view = widget.new WebCollectionTileItemView(this.context, position);
            view.setFocusableInTouchMode(true);
        } else {
            ((WebCollectionWidget.WebCollectionTileItemView)view).setPosition(position);
        }
        return view;
    }

    private Context context;

}
