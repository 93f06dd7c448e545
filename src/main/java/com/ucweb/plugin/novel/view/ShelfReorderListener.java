/*
 * Mirrors a tile move in the shelf's book list: it moves one book from index src to index dest,
 * then passes every book's id in the new order to ReaderServiceClient and sends message 302 to the
 * shelf's handler.
 */
package com.ucweb.plugin.novel.view;

import com.ucweb.plugin.novel.data.BookInfo;
import com.ucweb.plugin.novel.data.ReaderServiceClient;

final class ShelfReorderListener implements DimensionListener {
    final NovelBookShelf shelf;

    ShelfReorderListener(NovelBookShelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onSizeChanged(int src, int dest) {
        // The list must be longer than the larger index, so both the removal and the insertion
        // stay in range; otherwise nothing happens.
        if (shelf.books != null && shelf.books.size() > Math.max(src, dest)) {
            BookInfo book = shelf.books.remove(src);
            // Removing first shifts later entries down, so dest refers to the shortened list;
            // books [A, B, C, D] with src 0 and dest 2 become [B, C, A, D].
            shelf.books.add(dest, book);
            int[] sorts = new int[shelf.books.size()];
            for (int i = 0; i < sorts.length; i++) {
                sorts[i] = shelf.books.get(i).bookId;
            }
            ReaderServiceClient.getInstance();
            ReaderServiceClient.isAnyBookInShelf(sorts);
            shelf.messageHandler.handleMessage(302, null, null);
        }

    }
}
