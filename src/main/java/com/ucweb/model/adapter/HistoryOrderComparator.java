/*
 * Orders watch history entries by timestamp, newest first: timestamp 200 sorts before 100, and
 * equal timestamps compare as 0.
 */
package com.ucweb.model.adapter;

import java.util.Comparator;

final class HistoryOrderComparator implements Comparator {
    final WatchHistoryListAdapter adapter;

    HistoryOrderComparator(WatchHistoryListAdapter regs) {
        this.adapter = regs;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        WatchHistoryEntry o1 = (WatchHistoryEntry) obj1;
        WatchHistoryEntry o2 = (WatchHistoryEntry) obj2;
        return o1.timestamp < o2.timestamp ? 1 : (o1.timestamp == o2.timestamp ? 0 : -1);
    }
}
