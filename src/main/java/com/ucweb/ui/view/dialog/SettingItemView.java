/*
 * One row of the settings list: a label that takes the remaining width and a check box at the end,
 * sized from SystemSettingsPopupView's shared constants. The check box is neither clickable nor
 * focusable, so taps go to the list's item click listener rather than to the box. setTitle keeps
 * the raw text so that refreshText can look it up again after a language change. applyTheme sets
 * the check drawable and the label colour from the current theme.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;

final class SettingItemView extends LinearLayout {
    private TextView label;
    private CheckBox checkBox;
    private String text;

    public SettingItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, SystemSettingsPopupView.itemHeight));

        label = new TextView(context);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemSettingsPopupView.textSize);

        checkBox = new CheckBox(context);
        // A clickable child would take the tap before the list row sees it.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);

        addView(label, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 1.0F));
        addView(checkBox);
    }

    public final void setTitle(String text) {
        this.text = text;
        // The raw text is passed as both arguments of the lookup.
        label.setText(ResourceManager.getInstance().getString(this.text, this.text));
    }

    public final void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public final void applyTheme() {
        Drawable icon = ThemeHolder.getTheme().getDrawable(79911728, SystemSettingsPopupView.iconSize, SystemSettingsPopupView.iconSize);
        checkBox.setButtonDrawable(icon);
        label.setTextColor(ThemeHolder.getTheme().getColorStateList(-1171526684));
    }

    public final void refreshText() {
        // Skips the lookup until setTitle has supplied a non-empty text.
        if (!TextUtils.isEmpty(text)) {
            label.setText(ResourceManager.getInstance().getString(text, text));
        }
    }
}
