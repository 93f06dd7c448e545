package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.language.LanguageManager;
import com.ucweb.model.ConfigOption;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.view.SafeBaseAdapter;

import java.util.List;

/**
 * The options of a SettingsPopupView, one row each; the popup makes the rows. The row whose
 * option label equals the selected value is checked.
 */
final class SettingsAdapter extends SafeBaseAdapter {
    private final SettingsPopupView popup;
    private final Context context;
    private List<ConfigOption> options;
    private String selected;

    SettingsAdapter(SettingsPopupView popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    final void setData(List<ConfigOption> options, String selected) {
        this.options = options;
        this.selected = selected;
    }

    @Override
    public final int getCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public final Object getItem(int position) {
        return options == null ? null : options.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SettingsPopupView$RadioItem row = (SettingsPopupView$RadioItem) convertView;
        if (row == null) {
            row = popup.createItem(context);
        }
        ConfigOption option = options.get(position);
        row.setItemData(option);
        row.setChecked(option.label != null && option.label.equals(selected));
        if (ThemeHolder.getTheme().needsRefresh(row)) {
            row.refreshTheme();
        }
        if (LanguageManager.needsRefresh(row)) {
            row.refresh();
        }
        return row;
    }

    final void refresh() {
        notifyDataSetChanged();
    }

    /** Rebinds the rows; each row takes the new theme as it is bound. */
    final void refreshTheme() {
        notifyDataSetChanged();
    }
}
