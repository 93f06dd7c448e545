/*
 * Turns a click on a hot word item into message 202 to the list's listener, carrying the item's
 * text under key 84.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.core.Message2;

final class HotWordClickListener implements View.OnClickListener {

    final HotWordList list;

    HotWordClickListener(HotWordList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        HotWordList$HotWordItem item = (HotWordList$HotWordItem) view;
        Message2 msg = Message2.obtain();
        msg.put(84, item.getText());
        list.listener.handleMessage(202, msg, null);
        // The pooled message is recycled as soon as the handler returns, so a handler must not
        // keep a reference to it.
        msg.recycle();
    }
}
