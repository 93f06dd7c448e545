/*
 * Tab title text whose color follows its selected state. It uses two theme color keys, index 0 for
 * normal and index 1 for selected, and looks the color up again from the current theme on each
 * change.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.ucweb.theme.skin.ThemeHolder;

final class StateTextView extends TextView {
    final TabTitleView owner;
    private int[] colors = new int[]{807939583, -950363738};

    public StateTextView(TabTitleView owner, Context context) {
        super(context);
        this.owner = owner;
        // Applies the normal color at once, so the text is colored before any selection change.
        setTextColor(ThemeHolder.getTheme().getColor(colors[0]));
    }

    public final void setColors(int normal, int selected) {
        colors[0] = normal;
        colors[1] = selected;
        updateColor();
    }

    @Override
    public final void setSelected(boolean z) {
        super.setSelected(z);
        updateColor();
    }

    public final void updateColor() {
        if (isSelected()) {
            setTextColor(ThemeHolder.getTheme().getColor(colors[1]));
        } else {
            setTextColor(ThemeHolder.getTheme().getColor(colors[0]));
        }
    }
}
