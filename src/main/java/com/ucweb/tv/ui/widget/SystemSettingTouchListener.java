/*
 * Switches to a menu as soon as a view gains focus, through the same switchToMenu call a click
 * uses. Losing focus does nothing.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class SystemSettingTouchListener extends FocusChangeAdapter {
    final SystemSettingWidget widget;

    SystemSettingTouchListener(SystemSettingWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onFocusGained(View v) {
        SystemSettingWidget.switchToMenu(this.widget, v);
    }

    @Override
    public final void onFocusLost(View v) {
    }
}
