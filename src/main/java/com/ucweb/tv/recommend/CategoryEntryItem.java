package com.ucweb.tv.recommend;

/**
 * The item CategoryEntryAdapter hands out for an entry; the entry's data stays in the panel's
 * list, so the item holds nothing.
 */
final class CategoryEntryItem {
    CategoryEntryItem(CategoryEntryAdapter adapter) {
    }
}
