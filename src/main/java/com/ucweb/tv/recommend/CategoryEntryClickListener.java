/*
 * Turns a click on a category tile into two commands for the panel's parent, command 109 and then
 * the entry's own command, both carrying the title and 1-based position.
 */
package com.ucweb.tv.recommend;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.tv.ui.view.TileItemClickListener;
import com.ucweb.tv.ui.view.TilePanel;

final class CategoryEntryClickListener implements TileItemClickListener {
	CategoryEntryClickListener(CategoryEntryPanel panel) {
		this.panel = panel;
	}

	final CategoryEntryPanel panel;

	@Override
	public final void onTileClick(TilePanel parent, View child, int index) {
		CategoryEntry entry = panel.entries.get(index);
		String title = entry.title;
		Message2 msg = Message2.obtain();
		msg.put(37, title);
		// Position is 1-based, so the third tile sends 3.
		msg.put(53, index + 1);
		panel.parent.handleMessage(109, msg, null);
		panel.parent.handleMessage(entry.messageId, msg, null);
		// Recycled as soon as both calls return, so neither handler may keep the message.
		msg.recycle();
	}

}
