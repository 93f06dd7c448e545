package com.ucweb.ui.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The theme's lookups by int id, as the widgets call them. com.ucweb.ui.base.ThemeManager is the
 * theme; the other names callers import (ThemeResources, ui.base.Theme, ui.skin.Theme,
 * ui.resource.Theme) are this type.
 */
public interface Theme {

    Drawable getDrawable(int resId, int width, int height);

    Drawable getDrawable(int resId);

    Drawable getScaledDrawable(int resId, int width, int height);

    Drawable getSizedDrawable(int resId, int width, int height);

    Drawable getColorDrawable(int colorId);

    int getColor(int colorId);

    ColorStateList getColorStateList(int colorId);

    ColorStateList getStateColor(int colorId);

    ColorStateList getTextColor(int colorId);

    boolean needsRefresh(View view);

    boolean needsUpdate(View view);
}
