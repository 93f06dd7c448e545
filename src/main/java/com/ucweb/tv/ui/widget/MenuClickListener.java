/*
 * Turns a click on a menu entry into a command for the menu's message handler, chosen from the
 * view's tag.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.model.TabManager;

final class MenuClickListener implements View.OnClickListener {

	final WebViewMenu menu;

	MenuClickListener(WebViewMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View v) {
		// The tag must be an Integer. Tags 0 and 5 share command 30, while tag 6 or any unlisted
		// tag maps to -1 and sends nothing.
		int cmd = ((Integer) v.getTag()).intValue();
		Message2 localMessage2 = Message2.obtain();
		if (cmd == 0 || cmd == 5) {
			cmd = 30;
		} else if (cmd == 1) {
			cmd = 25;
		} else if (cmd == 2) {
			localMessage2.put(285,
					Boolean.valueOf(TabManager.getInstance().getBool(4)));
			cmd = 26;
		} else if (cmd == 3) {
			cmd = 27;
		} else if (cmd == 4) {
			cmd = 28;
		} else if (cmd == 7) {
			cmd = 29;
		} else if (cmd == 9) {
			cmd = 32;
		} else if (cmd == 8) {
			cmd = 31;
		} else {
			cmd = -1;
		}
		if (cmd != -1)
			this.menu.messageHandler.handleMessage(cmd, localMessage2, null);
		// The obtained message is recycled whether or not it was sent.
		localMessage2.recycle();
	}
}
