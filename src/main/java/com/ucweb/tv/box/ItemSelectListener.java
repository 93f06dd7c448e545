/*
 * Moves the highlight as the list selection changes: the previously selected row gets the normal
 * item background back and the new row gets the selected background, with the widget's
 * selectedView field remembering which row to restore next time.
 */
package com.ucweb.tv.box;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.ui.theme.Theme;

final class ItemSelectListener implements AdapterView.OnItemSelectedListener {
    final WebRadioboxWidget owner;

    ItemSelectListener(WebRadioboxWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Theme theme = ThemeManager.getTheme();
        // selectedView is null before the first selection, so there is nothing to restore then.
        if(this.owner.selectedView != null) {
            ((WebRadioboxWidget$ItemView)this.owner.selectedView).setItemBackground(theme.getDrawable(371735481));
        }

        ((WebRadioboxWidget$ItemView)view).setItemBackground(theme.getDrawable(386388393));
        // The widget's selectItem also writes this field.
        this.owner.selectedView = view;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
