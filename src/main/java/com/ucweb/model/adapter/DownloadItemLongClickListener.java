/*
 * Turns a long press on a download row into message 517, which carries a ContentTypeInfo under key
 * 216. The info is built from the tracked touch-down point and from the row's task.
 */
package com.ucweb.model.adapter;

import android.graphics.Point;
import android.view.View;

import com.ucweb.content.ContentTypeInfo;
import com.ucweb.core.Message2;

final class DownloadItemLongClickListener implements View.OnLongClickListener {
	
	final DownloadItemView item;

	DownloadItemLongClickListener(final DownloadItemView view)
	{
		this.item = view;
	}
	
	@Override
	public final boolean onLongClick(View element) {
		ContentTypeInfo info = new ContentTypeInfo();
		// The coordinates come from the TouchPointTracker attached to itemArea, which records
		// where the finger went down. They are cast to int to build the Point.
		int x = (int)this.item.touchListener.getDownPoint().x;
		int y = (int)this.item.touchListener.getDownPoint().y;
		info.view = this.item.itemArea;
		info.point = new Point(x, y);
		
		// The task id goes into statusCode. State, name and directory use the same keys 14, 17 and
		// 18 that DownloadItemView reads, with fallback values when a key is absent.
		info.statusCode = item.task.getTaskId();
		info.state = item.task.getInt(14, 1004);
		info.name = item.task.getString(17, "unknown");
		info.directory = item.task.getString(18, "/mnt/sdcard/UCDownloadsHD");
		Message2 msg = Message2.obtain();
		msg.put(216, info);
		item.messageHost.messageHandler.handleMessage(517, msg, null);
		// The message is recycled once handleMessage returns. Returning true consumes the long
		// press, so the click listener does not also fire.
		msg.recycle();
		return true;
	}
}
