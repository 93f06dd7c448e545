/*
 * Supplies the menu item data for the bottom gesture guide that WidgetFactory builds: fixed id
 * 107, the "install_remote_controller_guide_text" title, a themed icon, and two screen-scaled
 * numbers.
 */
package com.ucweb.tv.ui;

import android.graphics.drawable.Drawable;

import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.widget.MenuItemInfo;
import com.ucweb.tv.util.ScreenScale;

final class RemoteGuideProvider implements MenuItemInfo {
    final WidgetFactory owner;

    RemoteGuideProvider(final WidgetFactory owner) {
        this.owner = owner;
    }

    @Override
    public final int getId() {
        return 107;
    }

    @Override
    public final String getTitle() {
        return ResourceManager.getInstance().getString("install_remote_controller_guide_text", "");
    }

    @Override
    public final Drawable getIcon() {
        return ThemeManager.getTheme().getDrawable(642876459, -1, -1);
    }

    /**
     * Returns a number scaled for the current screen from 560 rather than a fixed type constant,
     * so its value depends on the device.
     */
    @Override
    public final int getType() {
        return ScreenScale.scaleForScreen(560, 1);
    }

    @Override
    public final int getSortOrder() {
        return ScreenScale.scaleForScreen(260, 2);
    }
}
