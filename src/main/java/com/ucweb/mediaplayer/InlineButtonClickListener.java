/*
 * On each click, sends message 1018 to the inline view's observer with a new empty message, which
 * is recycled once the call returns.
 */
package com.ucweb.mediaplayer;

import android.view.View;

import com.ucweb.core.Message2;

final class InlineButtonClickListener implements View.OnClickListener {
    final UcMediaPlayerInlineView owner;

    InlineButtonClickListener(UcMediaPlayerInlineView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View v) {
        Message2 message = Message2.obtain();
        this.owner.observer.handleMessage(1018, message, null);
        message.recycle();
    }
}
