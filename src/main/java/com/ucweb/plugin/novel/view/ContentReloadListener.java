package com.ucweb.plugin.novel.view;

import android.view.View;

/**
 * Click on a bookmark row: opens the book the widget shows at the bookmarked chapter and offset.
 */
final class ContentReloadListener implements View.OnClickListener {
    final NovelContentItemView itemView;
    final NovelContentWidget owner;

    ContentReloadListener(NovelContentItemView itemView, NovelContentWidget owner) {
        this.itemView = itemView;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Rows that were never bound keep chapter -1 and open nothing.
        if (itemView.chapterIndex != -1) {
            NovelContentWidget.openBookmark(owner, owner.currentBookId, itemView.chapterIndex, itemView.pageCount);
        }
    }
}
