/*
 * Supplies key tiles to a TilePanel from a KeyItem list handed in through setItems. Each tile is a
 * centred LinearLayout with a themed background, wrapping the view that
 * KeyBoardBuilder.createKeyView makes for its item. Until a list is set, the count is zero and
 * getItem returns null.
 */
package com.ucweb.tv.videosearch;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ucweb.tv.ui.theme.ThemeProvider;
import com.ucweb.tv.ui.view.TileAdapter;
import com.ucweb.ui.base.ThemeManager;

import java.util.List;

public final class KeyBoardAdapter extends TileAdapter {
	final KeyBoardBuilder builder;
	private List<KeyItem> items = null;

	public KeyBoardAdapter(KeyBoardBuilder b) {
		builder = b;
	}

	public void setItems(List<KeyItem> list) {
		this.items = list;
		// Refreshes the panel so a new or replaced key list shows at once.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int size = 0;
		if(this.items != null) {
			size = this.items.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		if(this.items != null) {
			item = this.items.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// Every key shares id 0; KeyClickListener looks keys up by position through getItem.
		return 0L;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View itemView = view;
		// A tile is built only when no view is passed in; a passed-in view is returned as it is.
		if(itemView == null) {
			KeyItem item = this.items.get(position);
			LinearLayout layout = new LinearLayout(builder.context);
			layout.setGravity(Gravity.CENTER);
			ThemeManager manager = ThemeProvider.getTheme();
			layout.setBackgroundDrawable(manager.getDrawable(143515026, -1, -1));
			layout.addView(KeyBoardBuilder.createKeyView(item, builder.context));
			// Placeholders (type 3) get GONE, all others VISIBLE.
			layout.setVisibility(3 != item.type ? View.VISIBLE : View.GONE);
			layout.setFocusableInTouchMode(true);
			itemView = layout;
		}
		return itemView;
	}
}
