/*
 * Feeds the shelf's tile grid with one NovelBookItemView per book plus a final extra tile in edit
 * mode. getItemView sets each tile's mode, busy flag, position and book data, then shows download
 * progress or selection state depending on the shelf's select mode, and applies the theme last.
 * bindView only updates a reused tile's position.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.plugin.novel.data.BookInfo;
import com.ucweb.ui.view.TilesAdapter;

import java.util.List;

final class NovelBookShelfAdapter extends TilesAdapter {
    private List<BookInfo> items;
    final NovelBookShelf shelf;
    
    private NovelBookShelfAdapter(final NovelBookShelf shelf) {
        super();
        this.shelf = shelf;
    }

    /**
     * The tag argument is ignored and only selects this constructor.
     */
    NovelBookShelfAdapter(final NovelBookShelf shelf, final byte tag) {
        this(shelf);
    }
    
    public void setItems(final List<BookInfo> items) {
        this.items = items;
        this.notifyChanged();
    }
    
    /**
     * Unchecks every book and redraws the tiles. Used when select mode is left.
     */
    public void clearSelection() {
        if (this.items != null) {
            for (final BookInfo item : this.items) {
                item.isSelected = false;
            }
        }
        this.notifyChanged();
    }

    @Override
    public int getItemCount() {
        // Counts one tile more than there are books, for the extra tile. With no list set the
        // count is 1, while getItemView returns null for it.
        return ((this.items == null) ? 0 : this.items.size()) + 1;
    }
    
    @Override
    public int getItemType(final int position) {
        // Every position reports the same type, shelf.gridHeight, so any tile view can be reused
        // for any position.
        return this.shelf.gridHeight;
    }
    
    @Override
    public void recycleView(final View convertView) {
    }
    
    @Override
    public View getItemView(final int position, final View convertView, final boolean busy) {
        if (this.items == null) {
            return null;
        }
        // Index items.size(), one past the last book, is the extra tile and is put in edit mode.
        final boolean plus = position == this.items.size();
        NovelBookItemView view = (NovelBookItemView) convertView;
        if (view == null) {
            view = new NovelBookItemView(this.shelf, this.shelf.getContext());
        }
        view.setEditMode(plus);
        view.setBusy(busy);
        if (!view.isAvailable()) {
            // Book tiles show the edit button while busy and the info frame while in select mode.
            // setPosition runs before bind and bindState so the listeners index the right book.
            view.setViewVisibility(0, (busy == true) ? View.VISIBLE : View.GONE);
            view.setViewVisibility(5, (this.shelf.selectMode == true) ? View.VISIBLE : View.GONE);
            view.setPosition(position);
            if (this.items != null) {
                view.bind(this.items.get(position));
            }
            if (!view.isLocked()) {
                final BookInfo item = this.items.get(position);
                final Message2 msg = Message2.obtain();
                // Books flagged visible show the parsing message. Otherwise queryDownloadProgress
                // fills msg, and when it returns true the percentage is read from key 57,
                // defaulting to 0.
                if (item.isVisible == true) {
                    view.setViewVisibility(6, View.VISIBLE);
                    view.showMessage (ResourceManager.getInstance().getString("novel_full_text_parsing", "novel_full_text_parsing"));
                } else {
                    if (NovelBookShelf.queryDownloadProgress(item.bookId, msg)) {
                        view.setViewVisibility(6, View.VISIBLE);
                        final int p = (int) Message2.get(msg, 57, 0);
                        view.showProgress(p);
                    } else {
                        view.setViewVisibility(6, View.GONE);
                    }
                }
                msg.recycle();
            } else {
                view.bindState(this.items.get(position));
            }
        } else {
            view.setViewVisibility(5, View.GONE);
        }
        view.applyTheme();
        return view;
    }
    
    @Override
    public void bindView(final View view, final int position) {
        if (view != null)
          ((NovelBookItemView) view).setPosition(position);
    }
    
}
