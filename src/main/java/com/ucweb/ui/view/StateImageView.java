/*
 * Tab title image whose drawable follows its selected state. colors holds two theme keys, index 0
 * for normal and index 1 for selected. Changing either the keys or the selection fetches the
 * drawable again from the current theme.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.widget.ImageView;

import com.ucweb.theme.skin.ThemeHolder;

final class StateImageView extends ImageView {
    final TabTitleView owner;
    private int[] colors = new int[]{553085309, 553085309};

    public StateImageView(TabTitleView owner, Context context) {
        super(context);
        // No drawable is applied here, so the view stays blank until setColors or setSelected
        // runs.
        this.owner = owner;
    }

    public final void setColors(int i, int i2) {
        colors[0] = i;
        colors[1] = i2;
        updateColor();
    }

    @Override
    public final void setSelected(boolean z) {
        super.setSelected(z);
        updateColor();
    }

    public final void updateColor() {
        if (isSelected()) {
            setImageDrawable(ThemeHolder.getTheme().getDrawable(colors[1],
                    -1, -1));
        } else {
            setImageDrawable(ThemeHolder.getTheme().getDrawable(colors[0],
                    -1, -1));
        }
    }
}
