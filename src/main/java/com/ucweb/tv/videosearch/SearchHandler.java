/*
 * Runs delayed searches for the search widget. A message with what 1 carries the query in obj and
 * is forwarded to the listener as message 51, with the query under key 13. Other message ids are
 * dropped.
 */
package com.ucweb.tv.videosearch;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.ucweb.core.Message2;

@SuppressLint(value = {"HandlerLeak"})
public final class SearchHandler extends Handler {
	final VideoSearchWidget widget;

	public SearchHandler(VideoSearchWidget w) {
		super();
		widget = w;
	}

	@Override
	public final void handleMessage(Message m) {
		switch (m.what) {
			case 1: {
				Message2 arg = Message2.obtain();
				arg.put(13, (m.obj));
				this.widget.listener.handleMessage(51, arg, null);
				arg.recycle();
				break;
			}
		}
	}
}
