/*
 * Moves the row highlight as the selection moves within the settings list. The previously selected
 * view is reset to the plain themed color, and the newly selected view is highlighted only while
 * the list has focus. The new view is stored in the owner's selectedView, where the focus listener
 * later reads it.
 */
package com.ucweb.tv.ui.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.ucweb.tv.ui.theme.ThemeManager;

final class SystemSettingItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SystemSettingWidget owner;

    SystemSettingItemSelectedListener(SystemSettingWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (this.owner.selectedView != null) {
            this.owner.selectedView.setBackgroundDrawable(new ColorDrawable(ThemeManager.getTheme().getColor(-1487148750)));
            this.owner.selectedView.setPadding(this.owner.menuSpacing, 0, this.owner.menuSpacing, 0);
        }
        // Without focus the row stays plain, and the focus listener highlights it once the list
        // gains focus.
        if (parent.isFocused()) {
            view.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(291333799, -1, -1));
            view.setPadding(this.owner.menuSpacing, 0, this.owner.menuSpacing, 0);
        }
        this.owner.selectedView = view;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
