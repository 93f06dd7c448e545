/*
 * Keeps the search history in table 16 through static methods that work directly on TabDataManager
 * and save the table after each change. addEntry stores non-blank text as a new row after removing
 * any older copy or surplus row. getEntries returns the stored texts without duplicates.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchHistory {
    private static String TAG = "SearchHistoryData";
    static SearchHistory instance = null;

    public static SearchHistory getInstance() {
        if (instance == null) {
            LifecycleDispatcher.addCallback(new SearchHistoryResetTask());
            instance = new SearchHistory();
        }
        return instance;
    }

    public static void clearHistory() {
        // Deletes with row id -1 and then saves the table.
        TabDataManager.getInstance().deleteItem(16, -1);
        commit();
    }

    private static boolean removeEntry(int rowId) {
        // Ids of zero or below are never sent to deleteItem and give false.
        if (rowId > 0) {
            return TabDataManager.getInstance().deleteItem(16, rowId);
        }
        return false;
    }

    public static void addEntry(String text) {
        // Text that is null, empty or only spaces is ignored; for example, "  " becomes "" once
        // spaces are removed.
        if (text != null && !text.replaceAll(" ", "").equals("")) {
            // The count is taken before any removal, so it reflects the table as it was on entry.
            int count = TabDataManager.getInstance().countItems(16);
            int rowId = -1;
            if (text != null) {
                rowId = TabQuery.create(16).setColumn(3).whereText(126, 9, text).execute().getIntValue();
            }
            // an existing entry is moved to the end; otherwise the oldest is dropped once 20 are stored
            if (rowId >= 0) {
                removeEntry(rowId);
            } else if (count >= 20) {
                TabCursor cursor = TabQuery.create(16).execute();
                if (cursor.getCount() > 0) {
                    removeEntry(cursor.getRow(0).getInt(3));
                }
            }
            int row = TabDataManager.getInstance().createDefaultItem(16);
            // The text is written only when the new row id is positive.
            if (row > 0) {
                TabDataManager.getInstance().updateItemString(16, 126, text, row);
            }
            commit();
        }
    }

    private static void commit() {
        TabDataManager.getInstance().save(16);
    }

    public static List<String> getEntries() {
        List<String> historyList = new ArrayList<>();
        Iterator<TabRow> it = TabQuery.create(16).execute().iterator();
        while (it.hasNext()) {
            String text = it.next().getString(126);
            // Keeps the first occurrence of each text, in query order.
            if (!historyList.contains(text)) {
                historyList.add(text);
            }
        }
        return historyList;
    }
}
