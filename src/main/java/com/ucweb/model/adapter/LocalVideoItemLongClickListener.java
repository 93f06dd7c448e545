/*
 * Reports a long press on a saved-video row as message 1069. The message carries a ContentTypeInfo
 * under key 216 holding the row view, the touch-down point and, when a video is bound, its URL and
 * name.
 */
package com.ucweb.model.adapter;

import android.graphics.Point;
import android.view.View;

import com.ucweb.content.ContentTypeInfo;
import com.ucweb.core.Message2;

final class LocalVideoItemLongClickListener implements View.OnLongClickListener {
	final LocalVideoItemView itemView;

	LocalVideoItemLongClickListener(final LocalVideoItemView itemView)
	{
		this.itemView = itemView;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		ContentTypeInfo info = new ContentTypeInfo();
		int x = (int)this.itemView.touchListener.getDownPoint().x;
		int y = (int)this.itemView.touchListener.getDownPoint().y;
		info.view = this.itemView.contentView;
		info.point = new Point(x, y);
		// Before bindVideo the video is null, so url and name keep ContentTypeInfo's initial
		// values.
		if(this.itemView.video != null) {
		    info.url = this.itemView.video.getUrl();
		    info.name = this.itemView.video.getName();
		}
		Message2 msg = Message2.obtain();
		msg.put(216, info);
		itemView.adapter.messageHost.handleMessage(1069, msg, null);
		msg.recycle();
		// Returning true consumes the press, so the row's click listener does not also run.
		return true;
	}

}
