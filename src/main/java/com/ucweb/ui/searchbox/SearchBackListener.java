/*
 * Forwards a click to the content view's handler as message 824, with a Message2 that gets no
 * entries, then recycles that message.
 */
package com.ucweb.ui.searchbox;

import android.view.View;

import com.ucweb.core.Message2;

final class SearchBackListener implements View.OnClickListener {
    final SearchContentView contentView;
    
    SearchBackListener(SearchContentView view) {
        contentView = view;
    }
    
    public final void onClick(View view) {
        Message2 msg = Message2.obtain();
        contentView.handler.handleMessage(824, msg, null);
        msg.recycle();
    }
}
