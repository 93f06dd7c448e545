/*
 * On click, toggles a row's checkbox and applies the change to GroupStore, turning the box back
 * when the store refuses.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.CheckBox;

import com.ucweb.controller.QuickMenuItem;
import com.ucweb.core.Message2;
import com.ucweb.model.GroupStore;
import com.ucweb.ui.view.QuickToolBarPopupItemView;

final class QuickToolBarEditItemClickListener implements View.OnClickListener {
    final QuickToolBarEditAdapter adapter;
    final QuickMenuItem item;

    QuickToolBarEditItemClickListener(final QuickToolBarEditAdapter quickToolBarEditAdapter,
                                    final QuickMenuItem item) {
        adapter = quickToolBarEditAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        final CheckBox checkBox = ((QuickToolBarPopupItemView) view).getCheckBox();
        checkBox.setChecked(!checkBox.isChecked());
        // A failed add sends message 564 to the popup's handler with the popup's max-add text
        // under key 238, then unchecks the box again.
        if (checkBox.isChecked()) {
            if (!GroupStore.getInstance().addGroup(item.id, item.type)) {
                final Message2 msg = Message2.obtain();
                msg.put(238, adapter.popup.maxAddMessage);
                adapter.popup.messageHandler.handleMessage(564, msg, null);
                msg.recycle();
                checkBox.setChecked(false);
            }
            return;
        }

        // A failed removal re-checks the box so it keeps matching the store.
        if (!GroupStore.getInstance().removeGroup(item.id)) {
            checkBox.setChecked(true);
        }
    }
}
