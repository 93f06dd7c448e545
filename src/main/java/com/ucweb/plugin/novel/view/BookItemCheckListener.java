/*
 * Copies a checkbox's checked state into the selection flag of the shelf book at the item view's
 * current position, so that position must be current.
 */
package com.ucweb.plugin.novel.view;

import android.widget.CompoundButton;

final class BookItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NovelBookItemView itemView;

    BookItemCheckListener(final NovelBookItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        this.itemView.shelf.books.get(this.itemView.position).isSelected = isChecked;
    }
}
