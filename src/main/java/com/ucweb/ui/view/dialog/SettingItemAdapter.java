/*
 * Feeds a list of ConfigOption entries to a list view as SettingItemView rows, checking the row
 * whose label equals the selected value. setData replaces both the options and the selection and
 * asks the list to redraw; refresh and invalidate make the same redraw request.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.language.LanguageManager;
import com.ucweb.model.ConfigOption;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.view.SafeBaseAdapter;

import java.util.List;

final class SettingItemAdapter extends SafeBaseAdapter {
    private List<ConfigOption> items;
    private String selectedValue;
    private Context context;

    public SettingItemAdapter(Context context) {
        this.context = context;
    }

    public final void setData(List<ConfigOption> items, String selectedValue) {
        this.items = items;
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // The position is not range-checked, so an index outside the list throws from items.get.
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SettingItemView view = (SettingItemView) convertView;
        if (view == null) {
            view = new SettingItemView(context);
            // Padding is set only on newly built rows; recycled rows already carry it.
            view.setPadding(SystemSettingsPopupView.itemPadding, 0, SystemSettingsPopupView.itemPadding, 0);
        }
        view.setTitle(items.get(position).value);
        // selectedValue must be non-null once rows are drawn, because equals is called on it;
        // while items is null getCount returns 0, so no row is drawn before setData.
        view.setChecked(selectedValue.equals(items.get(position).label));

        // Theme and text are reapplied only when the view reports it needs a refresh.
        if (ThemeHolder.getTheme().needsRefresh(view)) {
            view.applyTheme();
        }
        if (LanguageManager.needsRefresh(view)) {
            view.refreshText();
        }
        return view;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    public final void invalidate() {
        notifyDataSetChanged();
    }

}
