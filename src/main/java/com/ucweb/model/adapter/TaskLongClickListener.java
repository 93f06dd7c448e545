/*
 * Handles a long press on a task row or its thumbnail. It packs the task's id, category and file
 * path, the anchor view and the touch point into a ContentTypeInfo. That info is sent as command
 * 641 to the adapter's history manager unless the adapter is in mode 2.
 */
package com.ucweb.model.adapter;

import android.graphics.Point;
import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.content.ContentTypeInfo;

final class TaskLongClickListener implements View.OnLongClickListener {
	final TaskItemView item;

	TaskLongClickListener(TaskItemView itemView) {
		item = itemView;
	}

	@Override
	public final boolean onLongClick(View view) {
		// In mode 2 nothing is sent, yet the press is still consumed, because the method returns
		// true either way.
		if (item.adapter.mode != 2) {
			ContentTypeInfo info = new ContentTypeInfo();
			int x = (int) item.touchListener.getDownPoint().x;
			int y = (int) item.touchListener.getDownPoint().y;
			// A press on the view with the thumbnail's id anchors to the thumbnail; any other view
			// anchors to the whole row.
			info.anchorView = view.getId() == 0x7f0d0166 ? item.thumbnail
					: item;
			info.touchPoint = new Point(x, y);
			info.itemId = item.task.getTaskId();
			info.itemCategory = item.task.getCategory();
			info.title = item.task.getFilePath();
			Message2 message = Message2.obtain();
			message.put(216, info);
			item.adapter.historyManager.handleMessage(641, message, null);
			message.recycle();
		}
		return true;
	}
}
