package com.ucweb.ui.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The theme's lookups by int id, as the widgets call them. com.ucweb.ui.base.ThemeManager is the
 * theme.
 */
public interface Theme {

    Drawable getDrawable(int resId, int width, int height);

    Drawable getDrawable(int resId);

    Drawable getColorDrawable(int colorId);

    int getColor(int colorId);

    ColorStateList getColorStateList(int colorId);

    boolean needsRefresh(View view);
}
