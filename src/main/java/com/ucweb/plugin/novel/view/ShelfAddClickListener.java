/*
 * Sends message 12 to the shelf's handler on click, but only when shelf.handleBack() returns
 * false, which means it did not consume the click.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class ShelfAddClickListener implements View.OnClickListener {

    final NovelBookShelf shelf;

    ShelfAddClickListener(NovelBookShelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onClick(View view) {
        if (!shelf.handleBack()) {
            shelf.messageHandler.handleMessage(12, null, null);
        }
    }

}
