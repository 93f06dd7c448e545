/*
 * Feeds the widget's string array into its list, one centered item row per entry, reading the
 * array live from the owning widget so a new array shows once notifyDataSetChanged is called.
 */
package com.ucweb.tv.box;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class ItemAdapter extends BaseAdapter {
    final WebRadioboxWidget owner;

    private ItemAdapter(WebRadioboxWidget owner) {
        this.owner = owner;
    }

    ItemAdapter(WebRadioboxWidget owner, byte unused) {
        this(owner);
    }

    @Override
    public final int getCount() {
        // A null array counts as an empty list, so no rows are built.
        return this.owner.items != null ? this.owner.items.length : 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WebRadioboxWidget$ItemView itemView = null;
        // A recycled row is reused by casting it back to an item row; a fresh one is built with
        // the widget's context only when none is passed in.
        if(convertView == null) {
            itemView = new WebRadioboxWidget$ItemView(this.owner, this.owner.context);
        } else {
            itemView = (WebRadioboxWidget$ItemView)convertView;
        }

        itemView.setTitle(this.owner.items[position]);
        return itemView;
    }
}
