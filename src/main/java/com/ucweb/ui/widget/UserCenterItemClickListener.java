/*
 * Runs the command mapped to a clicked personal center row, provided the widget has a handler.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;

final class UserCenterItemClickListener implements AdapterView.OnItemClickListener {

	UserCenterItemClickListener(final UserPersonalCenterWidget userPersonalCenterWidget) {
		this.widget = userPersonalCenterWidget;
	}

	@Override
	public final void onItemClick(final AdapterView<?> viewgroup, final View view, final int index,
	        final long id) {
		if (this.widget.handler != null) {
			ItemView itemView = (ItemView) view;
			ItemInfo info = itemView.getItem();
			// The row's text selects the command id from commandIds; text with no mapping does
			// nothing.
			Integer key = this.widget.commandIds.get(info.text);
			if (key != null) {
				// The widget's syncStatus is sent along under key 81.
				Message2 obj = Message2.obtain().put(81, this.widget.syncStatus);
				this.widget.handler.handleMessage(key, obj, null);
				obj.recycle();
				if (view != null) {
					// Rows that carry tips are told to update them after the command is sent.
					if (view instanceof WidgetContainerWithTips) {
						WidgetContainerWithTips tipView = (WidgetContainerWithTips) view;
						tipView.notifyTipChanged();
					}
				}
			}
		}
	}

	private final UserPersonalCenterWidget widget;
}
