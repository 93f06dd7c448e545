/*
 * Supplies SubNavigation's cells from its data list and treats a null list as empty. getView
 * builds a new SubNavigationItem on every call instead of reusing the recycled view. It sizes the
 * item with the grid's shared layout params, whose width is set in onMeasure, and binds the entry.
 * The theme is reapplied only when the theme says the item needs it.
 */
package com.ucweb.ui.view.homepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ucweb.theme.skin.ThemeHolder;

final class SubNavigationAdapter extends BaseAdapter {
    final SubNavigation owner;

    SubNavigationAdapter(final SubNavigation sub_navigation) {
        owner = sub_navigation;
    }

    public final int getCount() {
        return owner.data == null ? 0 : owner.data.size();
    }

    public final Object getItem(final int position) {
        return owner.data == null ? null : owner.data.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, final View ctrl, final ViewGroup parent) {
        final SubNavigationItem subNavigationItem = new SubNavigationItem(owner.getContext());
        subNavigationItem.setLayoutParams(owner.itemLayoutParams);
        subNavigationItem.setData(owner.data.get(position));
        if (ThemeHolder.getTheme().needsRefresh(subNavigationItem)) {
            subNavigationItem.applyTheme();
        }
        return subNavigationItem;
    }
}
