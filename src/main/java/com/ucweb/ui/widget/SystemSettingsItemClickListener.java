/*
 * Routes a click on a settings row to the SystemSettingsPage handler for the item's type, using
 * the same type codes that ItemListAdapter uses to pick the row layout.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.model.ConfigItem;

final class SystemSettingsItemClickListener implements AdapterView.OnItemClickListener {

	SystemSettingsItemClickListener(final SystemSettingsPage systemSettingsPage) {
		this.page = systemSettingsPage;
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		ConfigItem item = (ConfigItem) adapterView.getAdapter().getItem(position);
		// A null item, which the adapter returns when it has no list, is ignored.
		if (item == null) {
			return;
		}

		switch (item.type) {
		// Type 5 is drawn as a select row but handled as a command, like type 0.
		case 0:
		case 5:
			SystemSettingsPage.handleItemCommand(this.page, item);
			return;
		case 1:
			SystemSettingsPage.toggleItem(this.page, item);
			return;
		case 2:
			SystemSettingsPage.selectItem(this.page, item);
			return;
		case 3:
			SystemSettingsPage.editItemValue(this.page, item);
			return;
		case 4:
			SystemSettingsPage.handleItemAction(this.page, item);
			return;
		default:
			return;
		}
	}

	private final SystemSettingsPage page;
}
