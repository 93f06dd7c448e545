/*
 * Supplies a single-choice option list for one setting, built from table 15 of the tab query
 * model. The constructor loads the setting's own row and its child option rows once. Picking an
 * option sends that child's value to the owner's handler under the result code given at
 * construction, then refreshes the settings list.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;

class SettingOptionSource implements SelectableOptions {
    final SystemSettingWidget owner;
    private final int resultCode;
    private int selectedIndex = -1;
    private String value;
    protected final TabCursor items;

    @Override
    public final int getItemCount() {
        return this.items.getCount();
    }

    @Override
    public String getItemText(int index) {
        return ResourceManager.getInstance().getString(this.items.getRow(index).getString(110), "");
    }

    @Override
    public final String getDefaultValue() {
        return this.value;
    }

    @Override
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public final void setSelectedIndex(int index) {
        this.owner.handler.handleMessage(416, null, null);
        // Column 111 holds the option's stored value, while column 110 holds its display key, used
        // by getItemText.
        Message2 msg = Message2.obtain().put(244, this.items.getRow(index).getString(111));
        this.owner.handler.handleMessage(this.resultCode, msg, null);
        msg.recycle();
        ((SystemSettingAdapter) this.owner.currentList.getAdapter()).notifyDataSetChanged();
    }

    public SettingOptionSource(SystemSettingWidget owner, int targetID, int aResultCode) {
        this.owner = owner;
        this.resultCode = aResultCode;
        // Column 3 is matched against targetID to find the setting's own row, and row 0 must
        // exist. Its column 106 is the resource key for the default value.
        TabRow qRow = TabQuery.create(15).whereInt(3, 3, targetID).execute().getRow(0);
        this.value = ResourceManager.getInstance().getString(qRow.getString(106), "");
        this.items = TabQuery.create(15).whereInt(4, 3, targetID).execute();
        // The current value is read through the row's key in column 107 and column 108. The first
        // option whose column 111 equals it is selected; with no match the index stays -1.
        String current = SystemSettingWidget.readSetting(qRow.getString(107), qRow.getInt(108));
        for (int i = 0; i < this.items.getCount(); i++) {
            if (current.equals(this.items.getRow(i).getString(111))) {
                this.selectedIndex = i;
                return;
            }
        }
    }
}
