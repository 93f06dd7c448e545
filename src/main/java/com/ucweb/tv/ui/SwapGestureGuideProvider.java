/*
 * Supplies the menu item data for the top gesture guide that WidgetFactory builds: fixed id 108,
 * the "swap_gesture_guide_tip" title, a themed icon, and two screen-scaled numbers.
 */
package com.ucweb.tv.ui;

import android.graphics.drawable.Drawable;

import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.widget.MenuItemInfo;
import com.ucweb.tv.util.ScreenScale;

final class SwapGestureGuideProvider implements MenuItemInfo {
    final WidgetFactory owner;

    SwapGestureGuideProvider(final WidgetFactory owner) {
        this.owner = owner;
    }

    @Override
    public final int getId() {
        return 108;
    }

    @Override
    public final String getTitle() {
        return ResourceManager.getInstance().getString("swap_gesture_guide_tip", "");
    }

    @Override
    public final Drawable getIcon() {
        return ThemeManager.getTheme().getDrawable(725933112, -1, -1);
    }

    /**
     * Like getSortOrder, this returns a screen-scaled number (from 414) rather than a constant, so
     * it varies by device.
     */
    @Override
    public final int getType() {
        return ScreenScale.scaleForScreen(414, 1);
    }

    @Override
    public final int getSortOrder() {
        return ScreenScale.scaleForScreen(298, 2);
    }
}
