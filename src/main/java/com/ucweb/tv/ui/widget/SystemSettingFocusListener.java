/*
 * Styles the currently selected settings row when its list gains or loses focus, using the owner's
 * selectedView field, which the item-selected listener also updates. Gaining focus gives that row
 * the themed highlight drawable, and losing focus gives it a plain themed color. Both paths then
 * reapply the owner's side padding after changing the background.
 */
package com.ucweb.tv.ui.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;

final class SystemSettingFocusListener extends FocusChangeAdapter {
    final SystemSettingWidget owner;

    SystemSettingFocusListener(SystemSettingWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusGained(View view) {
        ListView list = (ListView) view;
        // The view must be a ListView. When no row is selected, selectedView becomes null and
        // nothing is styled.
        this.owner.selectedView = list.getSelectedView();
        if (this.owner.selectedView != null) {
            this.owner.selectedView.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(291333799, -1, -1));
            this.owner.selectedView.setPadding(this.owner.menuSpacing, 0, this.owner.menuSpacing, 0);
        }
    }

    @Override
    public final void onFocusLost(View view) {
        if (this.owner.selectedView != null) {
            this.owner.selectedView.setBackgroundDrawable(new ColorDrawable(ThemeManager.getTheme().getColor(-1487148750)));
            this.owner.selectedView.setPadding(this.owner.menuSpacing, 0, this.owner.menuSpacing, 0);
        }
    }
}
