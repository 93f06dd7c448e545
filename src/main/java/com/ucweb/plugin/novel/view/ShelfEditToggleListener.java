/*
 * Switches the shelf header between tab 1 and tab 3 on each click. Entering tab 3 turns selectMode
 * on and reloads the books. Going back turns it off, clears the adapter's selection and reports
 * the new selection count. Any other tab value is ignored.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class ShelfEditToggleListener implements View.OnClickListener {

    final NovelBookShelf shelf;

    ShelfEditToggleListener(NovelBookShelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onClick(View view) {
        int status = shelf.header.getTab();
        // status 1 is the normal shelf, status 3 the selecting shelf
        switch (status) {
            case 1:
                shelf.header.setTab(3);
                shelf.selectMode = true;
                shelf.reloadBooks();
                break;
            case 3:
                shelf.header.setTab(1);
                shelf.selectMode = false;
                shelf.adapter.clearSelection();
                shelf.onSelectCountChanged();
                break;
        }
    }

}
