/*
 * Handles taps on an item's edit button by sending message 23 to the shelf's handler, with the
 * item view under key 72 and its book title under key 60.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.core.Message2;

final class BookItemClickListener implements View.OnClickListener {
    final NovelBookItemView itemView;

    BookItemClickListener(final NovelBookItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(final View v) {
        final Message2 msg = Message2.obtain().put(72, this.itemView).put(60, this.itemView.shelf.books.get(this.itemView.position).title);
        this.itemView.shelf.messageHandler.handleMessage(23, msg, null);
        msg.recycle();
    }
}
