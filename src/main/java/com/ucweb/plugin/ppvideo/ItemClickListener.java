/*
 * Forwards a tap on a result row to the owner's host as message 1, with the row's path under key
 * 37 and its player type under key 81. `VideoPlayerPlugin.handleMessage` reads these same keys for
 * message 1 to launch the video.
 */
package com.ucweb.plugin.ppvideo;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;

//
// 表格项的点击事件侦听器.
final class ItemClickListener implements AdapterView.OnItemClickListener {
    //
    // 表格项的点击事件侦听器的构造方法.
    ItemClickListener(ResultContentView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The cast relies on `ResultListAdapter` producing only `VideoFileItemView` rows.
        VideoFileItemView fileItem = (VideoFileItemView) itemView;
        Message2 m = Message2.obtain()
                .put(37, fileItem.getPath())
                .put(81, Integer.valueOf(fileItem.getType()));
        this.owner.host.handleMessage(1, m, null);
        // Recycled as soon as `handleMessage` returns, so the handler must read what it needs
        // during the call.
        m.recycle();
    }

    final ResultContentView owner;    // Bridged.
}
