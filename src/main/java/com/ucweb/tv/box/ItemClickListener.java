/*
 * Turns a click on a list row into a message to the widget's listener, carrying the clicked
 * position.
 */
package com.ucweb.tv.box;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final WebRadioboxWidget owner;

    ItemClickListener(WebRadioboxWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message2 message = Message2.obtain();
        // The position goes under key 100 and the message is sent as id 104; it is recycled right
        // after the call, so the listener must not keep it.
        message.put(100, Integer.valueOf(position));
        this.owner.listener.handleMessage(104, message, null);
        message.recycle();
    }
}
