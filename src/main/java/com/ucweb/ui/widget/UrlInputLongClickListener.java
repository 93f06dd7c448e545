/*
 * On a long press, packs the press point, the edit field and its text into a ContentTypeInfo and
 * sends it under key 216 to the view's handler as message 792.
 */
package com.ucweb.ui.widget;

import android.graphics.Point;
import android.view.View;

import com.ucweb.content.ContentTypeInfo;
import com.ucweb.core.Message2;

final class UrlInputLongClickListener implements View.OnLongClickListener {

	UrlInputLongClickListener(final UrlInputView urlInputView) {
		this.view = urlInputView;
	}

	@Override
	public final boolean onLongClick(final View view) {
		ContentTypeInfo info = new ContentTypeInfo();
		// The point is the last down position recorded by the tracker, which UrlInputTouchListener
		// feeds; fractions are truncated.
		int pos_x = (int) this.view.tracker.getDownPoint().x;
		int pos_y = (int) this.view.tracker.getDownPoint().y;
		info.point = new Point(pos_x, pos_y);
		info.view = this.view.editText;
		// A null editable becomes an empty string.
		boolean empty = this.view.editText.getText() == null;
		info.text = empty ? "" : this.view.editText.getText().toString();
		
		Message2 message = Message2.obtain();
		message.put(216, info);
		this.view.handler.handleMessage(792, message, null);
		message.recycle();
		// Returning true consumes the long press.
		return true;
	}

	final UrlInputView view;
}
