/*
 * Adapts the clear-data widget's prebuilt item views for a multi-column grid. Each position
 * returns the stored view itself, and each item id is its position. No views are inflated here, so
 * the widget's itemViews list alone gives the count and the content.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.ui.view.SafeBaseAdapter;

final class ClearDataAdapter extends SafeBaseAdapter {
	private int columns = 2;
	final ClearDataSettingWidget widget;

    public ClearDataAdapter(ClearDataSettingWidget clearDataSettingWidget) {
		widget = clearDataSettingWidget;
    }

    @Override
    public final int getCount() {
		return widget.itemViews.size();
    }

    @Override
    public final Object getItem(int position) {
		return widget.itemViews.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		View v = widget.itemViews.get(position);
        // hide the divider after the last item of each row and after the last item
        if ((position + 1) % this.columns == 0 || position == widget.itemViews.size() - 1) {
            // With two columns and five items, positions 1, 3 and 4 lose the divider: 1 and 3 end
            // a row, and 4 is the last item.
            v.findViewById(2131558710).setVisibility(View.GONE);
        }
        return v;
    }
}
