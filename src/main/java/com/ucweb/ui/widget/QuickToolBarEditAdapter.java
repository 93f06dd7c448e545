/*
 * Backs the list in the quick toolbar edit popup. Each row shows an item's icon and title, plus a
 * checkbox that reflects whether GroupStore holds the item's id. Rows are reused when a view is
 * passed in, and each bind attaches a new click listener for that row's item, so a tap updates
 * GroupStore. refresh and reload both only tell observers that the data changed.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.controller.QuickMenuItem;
import com.ucweb.language.LanguageManager;
import com.ucweb.model.GroupStore;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.view.QuickToolBarPopupItemView;
import com.ucweb.ui.view.SafeBaseAdapter;

import java.util.ArrayList;

final class QuickToolBarEditAdapter extends SafeBaseAdapter {
    final QuickToolBarEditPopup popup;
    private ArrayList<QuickMenuItem> items = null;

    public QuickToolBarEditAdapter(final QuickToolBarEditPopup container, final ArrayList<QuickMenuItem> arrayList) {
        popup = container;
        items = arrayList;
    }

    public final void refresh() {
        this.notifyDataSetChanged();
    }

    public final void reload() {
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The position doubles as the id, so an id follows its row slot rather than its item when
        // the list changes.
        return (long) position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        QuickToolBarPopupItemView itemView = (QuickToolBarPopupItemView) convertView;
        // A new row view, built with the popup's context, is made only when no view is passed in
        // for reuse.
        if (null == itemView) {
            itemView = new QuickToolBarPopupItemView(popup.context);
        }
        final QuickMenuItem quickMenuItem = items.get(position);
        // Column 124 (url) is looked up as the icon name; a value that names no icon leaves the
        // icon empty.
        itemView.setImageData(items.get(position).url);
        itemView.setStringData(items.get(position).title);
        itemView.setCheckBoxData(GroupStore.getInstance().hasGroup(quickMenuItem.id));
        // A fresh listener on every bind stops a reused row from acting on the item it showed
        // before.
        itemView.setOnClickListener(new QuickToolBarEditItemClickListener(this, quickMenuItem));
        if (ThemeHolder.getTheme().needsRefresh(itemView)) {
            itemView.onThemeChanged();
        }
        if (LanguageManager.needsRefresh(itemView)) {
            itemView.refresh();
        }
        return itemView;
    }
}
