/*
 * A read-only view of a menu entry: its icon, id, sort order, title and type.
 */
package com.ucweb.tv.ui.widget;

import android.graphics.drawable.Drawable;

public interface MenuItemInfo {
    Drawable getIcon();

    int getId();

    int getSortOrder();

    String getTitle();

    int getType();
}
