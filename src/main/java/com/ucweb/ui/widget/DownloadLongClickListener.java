/*
 * Handles long presses on the download list. The pressed task is packed into a ContentTypeInfo and
 * sent to the list's message handler as message 517. The press location comes from the touch
 * listener's recorded down point. Task fields 14, 17 and 18 supply the mode, title and directory,
 * each with a fallback.
 */
package com.ucweb.ui.widget;

import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.ucweb.core.Message2;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.service.TaskBundle;

final class DownloadLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final DownloadExpandableListView listView;

    DownloadLongClickListener(DownloadExpandableListView downloadExpandableListView) {
		listView = downloadExpandableListView;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Packed type 1 is ExpandableListView's child type. Group rows return false, so the long
        // press is not consumed.
        if (ExpandableListView.getPackedPositionType(id) != 1) {
            return false;
        }
        new StringBuilder("onItemLongClick: child:").append(view);
        // The row id is narrowed to int and used as the task id, so the adapter's child ids must
        // equal task ids. An unknown id still consumes the press.
        TaskBundle dtsService = VideoDownloadManager.getInstance().getTask((int) id);
        if (dtsService != null) {
            ContentTypeInfo contentTypeInfo = new ContentTypeInfo();
			int x = (int) listView.touchListener.getDownPoint().x;
			int y = (int) listView.touchListener.getDownPoint().y;
            contentTypeInfo.owner = listView;
            contentTypeInfo.location = new Point(x, y);
            contentTypeInfo.statusCode = dtsService.getTaskId();
            contentTypeInfo.mode = dtsService.getInt(14, 1004);
            contentTypeInfo.title = dtsService.getString(17, "unknown");
            contentTypeInfo.directory = dtsService.getString(18, "/mnt/sdcard/UCDownloadsHD");
            Message2 message2 = Message2.obtain();
            message2.put(216, contentTypeInfo);
            listView.messageHandler.handleMessage(517, message2, null);
            // The message is recycled right after the handler call returns, so the handler must
            // not keep it.
            message2.recycle();
        }
        return true;
    }
}
