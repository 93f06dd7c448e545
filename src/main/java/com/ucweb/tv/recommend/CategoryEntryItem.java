package com.ucweb.tv.recommend;

/**
 * The item CategoryEntryAdapter hands out for an entry; the entry's data stays in the panel's
 * list, so the item only names the adapter it came from.
 */
final class CategoryEntryItem {
    final CategoryEntryAdapter adapter;

    CategoryEntryItem(CategoryEntryAdapter adapter) {
        this.adapter = adapter;
    }
}
