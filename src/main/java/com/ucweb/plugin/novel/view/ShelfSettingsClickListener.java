/*
 * Sends message 1, with no arguments, to the shelf's handler on each click.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class ShelfSettingsClickListener implements View.OnClickListener {

    final NovelBookShelf shelf;

    ShelfSettingsClickListener(NovelBookShelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onClick(View view) {
        shelf.messageHandler.handleMessage(1, null, null);
    }

}
