/*
 * Orders HistorySource entries by their getTime value in descending order, so larger times sort
 * first and equal times compare as 0.
 */
package com.ucweb.tv.ui.widget;

import com.ucweb.model.source.HistorySource;

import java.util.Comparator;

/**
 * Sorts history entries by their time so that the newest one comes first.
 */
final class HistoryComparator implements Comparator {
    final BrowseHistoryPage page;

    HistoryComparator(final BrowseHistoryPage _history_page) {
        page = _history_page;
    }

    @Override
    public final int compare(final Object a, final Object b) {
        // Both casts require every element being sorted to be a HistorySource; anything else
        // throws ClassCastException.
        final long first = ((HistorySource) a).getTime();
        final long second = ((HistorySource) b).getTime();

        // Explicit comparisons are used instead of returning a difference, because a long
        // difference narrowed to int could overflow and flip the sign.
        if (first < second) {
            return 1;
        } else if (first > second) {
            return -1;
        } else {
            return 0;
        }
    }
}
