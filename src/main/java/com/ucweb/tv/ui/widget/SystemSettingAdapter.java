/*
 * Feeds the settings list with the rows of one category from table 15, and builds each row's view
 * according to its type in column 112. Type 0 is a plain text row, type 1 a checkbox drawn from a
 * boolean setting, type 2 a popup row showing the resolved setting value, and type 3 an info row
 * showing either the version string or the download path text. A recycled view is reused only when
 * the Integer tag set at inflation matches the row type. Every row then gets the localized title,
 * themed color, text size, fixed height and the owner's side padding.
 */
package com.ucweb.tv.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;

final class SystemSettingAdapter extends BaseAdapter {
    final SystemSettingWidget owner;
    /**
     * Pixel sizes are scaled to the screen once, when the adapter is constructed.
     */
    private final int textSize = ScreenScale.scaleForScreen(48, 1);
    /**
     * This stays null until loadCategory finds a category, so getCount and getView require a
     * successful loadCategory first.
     */
    private TabCursor items = null;
    private final int iconWidth = ScreenScale.scaleForScreen(66, 1);
    private final int iconHeight = ScreenScale.scaleForScreen(56, 2);
    private final int itemHeight = ScreenScale.scaleForScreen(100, 2);

    private SystemSettingAdapter(SystemSettingWidget owner) {
        this.owner = owner;
    }

    SystemSettingAdapter(SystemSettingWidget owner, byte b) {
        this(owner);
    }

    // Loads the settings rows whose parent is the category with the given title.
    public final void loadCategory(String title) {
        // The category id is read from column 3 of the row whose column 106 matches the title. A
        // result of -1 means no match, and the previous rows stay in place with no redraw.
        int categoryId = TabQuery.create(15).setColumn(3).whereText(106, 9, title).execute().getIntValue();
        if (categoryId != -1) {
            this.items = TabQuery.create(15).whereInt(4, 3, categoryId).execute();
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.items.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.getRow(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView description;
        View itemView = convertView;
        Theme theme = ThemeManager.getTheme();
        TabRow qRow = (TabRow) getItem(position);
        String title = qRow.getString(106);
        String identifier = qRow.getString(107);
        switch (qRow.getInt(112)) {
            case 0:
                // Views from this adapter always carry an Integer tag, and the unboxing here
                // depends on that.
                if (itemView == null || ((Integer) itemView.getTag()).intValue() != 0) {
                    itemView = (TextView) LayoutInflater.from(this.owner.context).inflate(R.layout.system_settings_item_text, null);
                    itemView.setTag(0);
                }
                description = (TextView) itemView;
                break;
            case 1:
                if (itemView == null || ((Integer) itemView.getTag()).intValue() != 1) {
                    itemView = LayoutInflater.from(this.owner.context).inflate(R.layout.system_settings_item_checkbox, null);
                    itemView.setTag(1);
                }
                RelativeLayout container = (RelativeLayout) itemView;
                description = (TextView) container.findViewById(R.id.sys_settings_menu_item_checkbox_text);
                ImageView checkbox = (ImageView) container.findViewById(R.id.sys_settings_menu_item_checkbox_checkbox);
                // Chooses one of two themed checkbox drawables from the boolean stored under the
                // row key, sized iconWidth by iconHeight.
                if (SystemInfo.getInstance().getBool(identifier)) {
                    checkbox.setImageDrawable(theme.getDrawable(704761738, this.iconWidth, this.iconHeight));
                    break;
                } else {
                    checkbox.setImageDrawable(theme.getDrawable(751097349, this.iconWidth, this.iconHeight));
                    break;
                }
            case 2:
                if (itemView == null || ((Integer) itemView.getTag()).intValue() != 2) {
                    itemView = LayoutInflater.from(this.owner.context).inflate(R.layout.system_settings_item_popup, null);
                    itemView.setTag(2);
                }
                RelativeLayout wrapper = (RelativeLayout) itemView;
                description = (TextView) wrapper.findViewById(R.id.sys_settings_menu_item_title);
                TextView value = (TextView) wrapper.findViewById(R.id.sys_settings_menu_item_value);
                // Shows the current value as resolved from the row id in column 3, the key, and
                // column 108.
                value.setText(SystemSettingWidget.resolveSetting(qRow.getInt(3), identifier, qRow.getInt(108)));
                value.setTextColor(theme.getColor(-155223497));
                value.setTextSize(0, this.textSize);
                break;
            case 3:
                // Types 2 and 3 inflate the same layout but get different tags, so a view built
                // for one type is never reused for the other.
                if (itemView == null || ((Integer) itemView.getTag()).intValue() != 3) {
                    itemView = LayoutInflater.from(this.owner.context).inflate(R.layout.system_settings_item_popup, null);
                    itemView.setTag(3);
                }
                RelativeLayout wrapper2 = (RelativeLayout) itemView;
                description = (TextView) wrapper2.findViewById(R.id.sys_settings_menu_item_title);
                TextView value2 = (TextView) wrapper2.findViewById(R.id.sys_settings_menu_item_value);
                String text = null;
                // For example, version 2.0 with bseq 15 gives 2.0(Build 15). Any other key leaves
                // the text null, which clears the value view.
                if (identifier.equals("version")) {
                    text = SystemInfo.getInstance().getString("version") + "(Build *)".replace("*", SystemInfo.getInstance().getString("bseq"));
                } else if (identifier.equals("download_path")) {
                    text = this.owner.settingsModel.getSelectedText();
                }
                value2.setText(text);
                value2.setTextColor(theme.getColor(-155223497));
                value2.setTextSize(0, this.textSize);
                break;
            default:
                // An unknown type skips the title and keeps the recycled view as it is, so the
                // code below needs that view to be non-null.
                description = null;
                break;
        }
        if (description != null) {
            description.setText(ResourceManager.getInstance().getString(title, ""));
            description.setTextColor(theme.getColor(-155223497));
            description.setTextSize(0, this.textSize);
        }
        // Height and side padding are applied on every bind, to new and reused views alike. The
        // focus listeners apply the same padding whenever they swap backgrounds.
        itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.itemHeight));
        itemView.setPadding(this.owner.menuSpacing, 0, this.owner.menuSpacing, 0);
        return itemView;
    }
}
