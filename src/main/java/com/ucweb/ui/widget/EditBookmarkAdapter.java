/*
 * Backs the edit-bookmark popup's list with EditBookmarkItem rows. getView reuses the recycled row
 * or builds a new one, then binds the item. It reapplies the theme only when the current theme
 * reports the row stale. It shows the icon only on the row at the widget's selectedIndex. setItems
 * only stores the list; it does not notify data observers itself.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.view.SafeBaseAdapter;

import java.util.List;

final class EditBookmarkAdapter extends SafeBaseAdapter {
	final EditBookmarkPopupWidget widget;
	private Context context = null;
	private List<EditBookmarkItem> items = null;

    public EditBookmarkAdapter(EditBookmarkPopupWidget editBookmarkPopupWidget, Context context) {
		widget = editBookmarkPopupWidget;
        this.context = context;
    }

    public final void setItems(List<EditBookmarkItem> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // No item object or stable id is exposed; positions index the stored list directly.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView must be a row this adapter created; any other view type would fail the cast.
        EditBookmarkItemView editBookmarkItemView = (EditBookmarkItemView) convertView;
        if (editBookmarkItemView == null) {
            editBookmarkItemView = new EditBookmarkItemView(widget, this.context);
        }
        editBookmarkItemView.bind(this.items.get(position));
        if (ThemeHolder.getTheme().needsRefresh(editBookmarkItemView)) {
            editBookmarkItemView.applyTheme();
        }
		// INVISIBLE keeps the icon's space in the layout, so selecting a row does not change that
		// row's layout.
		editBookmarkItemView.setIconVisibility(widget.selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        return editBookmarkItemView;
    }
}
