/*
 * On a long press in the video download list, builds a ContentTypeInfo that describes the pressed
 * task and where the finger went down. It sends this to the owner's handler as message 641 under
 * key 216.
 */
package com.ucweb.ui.widget;

import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.service.TaskBundle;

/** Video item menu */
final class VideoItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final VideoDownloadList owner;

    VideoItemLongClickListener(VideoDownloadList owner)
    {
        this.owner = owner;
    }//end <init>

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id)
    {
        // The adapter item at position must be a TaskBundle, or the cast fails. id is narrowed to
        // int before the comparison below, so only its low 32 bits count.
        TaskBundle bundle = (TaskBundle) this.owner.adapter.getItem(position);
        // The menu is built only when the row id equals the task's id.
        if ((int) id == bundle.getTaskId())
        {
            ContentTypeInfo dlg = new ContentTypeInfo();
            // The anchor is the touch listener's last down point, truncated to whole pixels:
            // (120.7, 45.2) becomes (120, 45).
            int x = (int) this.owner.touchListener.getDownPoint().x;
            int y = (int) this.owner.touchListener.getDownPoint().y;
            dlg.view = this.owner.listView;
            dlg.anchor = new Point(x, y);
            // statusCode carries the task id.
            dlg.statusCode = bundle.getTaskId();
            dlg.category = bundle.getCategory();
            dlg.filePath = bundle.getFilePath();

            Message2 msg = Message2.obtain();
            msg.put(216, dlg);
            this.owner.handler.handleMessage(641, msg, null);
            msg.recycle();
        }

        // Returns true in every case, so the long press is consumed even when the ids differ and
        // no menu is sent.
        return true;
    }//end onItemLongClick()
}
// end VideoItemLongClickListener
