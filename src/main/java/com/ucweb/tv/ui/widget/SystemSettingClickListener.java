/*
 * Routes a click on a menu view to SystemSettingWidget.switchToMenu, passing the widget and the
 * clicked view.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;

final class SystemSettingClickListener implements View.OnClickListener {
    final SystemSettingWidget widget;

    SystemSettingClickListener(SystemSettingWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        SystemSettingWidget.switchToMenu(this.widget, v);
    }
}
