/*
 * Sends message 0 to the shelf's handler with key 474 set to true; the message is recycled after
 * the call, so the handler must not keep it.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.core.Message2;

final class ShelfRefreshClickListener implements View.OnClickListener {

    final NovelBookShelf shelf;

    ShelfRefreshClickListener(NovelBookShelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onClick(View view) {
        Message2 open = Message2.obtain().put(474, true);
        shelf.messageHandler.handleMessage(0, open, null);
        open.recycle();
    }

}
