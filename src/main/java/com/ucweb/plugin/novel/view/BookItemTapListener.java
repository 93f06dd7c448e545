/*
 * Handles taps on a whole shelf tile. A tap does nothing while the tile is busy or the shelf is in
 * select mode. A tile in edit mode sends message 15 with key 474 set to true. A book tile sends
 * message 2 with its book id under key 139, unless the book is flagged visible.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.plugin.novel.data.BookInfo;

final class BookItemTapListener implements View.OnClickListener {
    final NovelBookItemView itemView;

    BookItemTapListener(final NovelBookItemView view) {
        this.itemView = view;
    }

    @Override
    public void onClick(final View v) {
        if (this.itemView.busy) {
            return;
        }

        if (this.itemView.shelf.selectMode) {
            return;
        }

        if (this.itemView.isAvailable()) {
            final Message2 msg = Message2.obtain().put(474, true);
            this.itemView.shelf.messageHandler.handleMessage(15, msg, null);
            msg.recycle();
        } else {
            final int position = this.itemView.getPosition();
            final BookInfo book = this.itemView.shelf.books.get(position);
            if (!book.isVisible) {
                final int bookId = book.bookId;
                final Message2 msg2 = Message2.obtain().put(139, bookId);
                this.itemView.shelf.messageHandler.handleMessage(2, msg2, null);
                msg2.recycle();
            }
        }
    }
}
