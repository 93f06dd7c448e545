/*
 * On click, sends message 821 to the content view's handler with the edit text's content, trimmed
 * of outer whitespace, under key 84, then recycles the message.
 */
package com.ucweb.ui.searchbox;

import android.view.View;

import com.ucweb.core.Message2;

final class SearchSubmitListener implements View.OnClickListener {
    final SearchContentView contentView;
    
    SearchSubmitListener(SearchContentView view) {
        contentView = view;
    }
    
    public final void onClick(View view) {
        Message2 msg = Message2.obtain();
        // Trimming can leave an empty string, and that empty string is still sent.
        msg.put(84, contentView.editText.getText().toString().trim());
        contentView.handler.handleMessage(821,
                msg, null);
        msg.recycle();
    }
}
