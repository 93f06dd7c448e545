/*
 * Sends the tapped share target, together with the widget's share title and share text, to the
 * widget's listener as message 988.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;

/**
 * 分享项点击事件监听器
 *
 */
final class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final ShareChooserWidget widget;
    
    ShareItemClickListener(ShareChooserWidget widget) {
        this.widget = widget;
    };

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message2 msg = Message2.obtain();
        msg.put(416, ((ShareItemView)view).getInfo());
        msg.put(60, widget.shareTitle);
        msg.put(354, widget.shareText);
        // The message is recycled as soon as handleMessage returns, so receivers cannot rely on it
        // afterwards.
        widget.listener.handleMessage(988, msg, null);
        msg.recycle();
    }
}
