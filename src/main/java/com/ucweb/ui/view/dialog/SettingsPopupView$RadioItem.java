/*
 * One row of a settings popup list: a title that takes the spare width and a check box at the
 * row's end. The row keeps the ConfigOption it shows, and both setItemData and refresh write its
 * text through bindText. The checked state and the theme are set from outside, through setChecked
 * and refreshTheme.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ConfigOption;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;

public class SettingsPopupView$RadioItem extends LinearLayout {
    TextView titleView;
    CheckBox checkBox;
    ConfigOption itemData;

    public SettingsPopupView$RadioItem(Context context) {
        super(context);
        setupViews(context);
    }

    void setupViews(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        // AbsListView params let the row be returned directly as a list item, with a fixed height
        // of rowHeight.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SettingsPopupView.rowHeight));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(0, SettingsPopupView.textSize);
        checkBox = new CheckBox(context);
        // Since the check box is neither clickable nor focusable, taps reach the row and the
        // list's item click, and the box only shows the state it is given.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        // Weight 1 gives the title all the width the check box leaves, which pushes the box to the
        // right end.
        addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        addView(checkBox);
    }

    public void setItemData(ConfigOption itemData) {
        this.itemData = itemData;
        bindText();
    }

    public void setChecked(boolean z) {
        checkBox.setChecked(z);
    }

    public void refreshTheme() {
        checkBox.setButtonDrawable(ThemeHolder.getTheme().getDrawable(79911728, SettingsPopupView.iconSize, SettingsPopupView.iconSize));
        titleView.setTextColor(ThemeHolder.getTheme().getColorStateList(-1171526684));
    }

    public void refresh() {
        bindText();
    }

    /**
     * The option's value is a lookup key, and the value itself is the fallback text. A null or
     * empty value leaves the current text unchanged.
     */
    private void bindText() {
        if (itemData != null && !TextUtils.isEmpty(itemData.value)) {
            titleView.setText(ResourceManager.getInstance().getString(itemData.value, itemData.value));
        }
    }
}
