/*
 * Turns a tap on a keyboard tile into a message to the keyboard widget, using the key's own code
 * as the message id. Type-1 keys add their label under key 14, type-2 keys send no arguments, and
 * other types are ignored.
 */
package com.ucweb.tv.videosearch;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.tv.ui.view.TileItemClickListener;
import com.ucweb.tv.ui.view.TilePanel;

final class KeyClickListener implements TileItemClickListener {
	final KeyBoardWidget widget;
	
	KeyClickListener(KeyBoardWidget w) {
		widget = w;
	}
	
	@Override
	public final void onTileClick(TilePanel panel, View view, int pos) {
		KeyItem item = (KeyItem) ((KeyBoardAdapter) panel.getAdapter()).getItem(pos);
		if (item != null) {
			switch (item.type) {
				case 1: {
					Message2 arg0 = Message2.obtain();
					arg0.put(14, item.label);
					this.widget.handleMessage(item.keyCode, arg0, null);
					arg0.recycle();
					break;
				}
				case 2: {
					this.widget.handleMessage(item.keyCode, null, null);
					break;
				}
			}
		}
	}
}
