package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class AddBookmarkNaviClickListener implements View.OnClickListener
{
	final AddBookmarkAndQuickDialWidget widget;
	
	AddBookmarkNaviClickListener(AddBookmarkAndQuickDialWidget widget)
	{
		this.widget = widget;
	};
	
	/**
	 * The same payload goes to one of two messages, depending on whether naviView offers adding at
	 * click time.
	 */
	@Override
	public final void onClick(View view)
	{
		Message2 msg = Message2.obtain().put(81, 5);
		widget.callback.handleMessage(widget.naviView.isAdded() ? 503 : 846, msg, null);
		msg.recycle();
	}
}
