/*
 * Keeps watch-history rows in table 34 and tells registered observers when rows are added, updated
 * or cleared. A row is found by title when one is given, and by URL otherwise. Each row holds the
 * URL, title, icon URL, entry type, session id and save time as a millisecond string. loadHistory
 * and hasEntry are static reads. saveEntry and clearHistory write through the shared instance and
 * notify its observers. getInstance registers a WatchHistoryStoreReset when it creates the
 * instance.
 */
package com.ucweb.model;

import android.text.TextUtils;

import com.ucweb.bridge.DBBridge;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.adapter.WatchHistoryEntry;

import java.util.ArrayList;
import java.util.List;

public final class WatchHistoryStore {
    private final ArrayList<Refreshable> observers = new ArrayList<Refreshable>();

    public static WatchHistoryStore getInstance() {
        if (instance == null) {
            instance = new WatchHistoryStore();
            LifecycleDispatcher.addCallback(new WatchHistoryStoreReset());
        }
        return instance;
    }

    /**
     * Appends one entry per row under the table's root id whose URL is non-empty, in cursor order;
     * a null list or no rows adds nothing. The date column is parsed with Long.valueOf, so it must
     * hold a decimal number, as saveEntry writes it.
     */
    public static void loadHistory(List<WatchHistoryEntry> history) {
        if (history != null) {
            TabCursor cursor = TabQuery.create(34).setColumn(3).whereInt(4, 3, DBBridge.getRootId(34)).execute();

            if (cursor == null || cursor.getCount() <= 0) 
                return;
            
            for (TabRow tabRow : cursor) {
                String title = tabRow.getString(149);
                String url = tabRow.getString(148);
                String icon_url = tabRow.getString(150);
                int entry_type = tabRow.getInt(151);
                int reserve4 = tabRow.getInt(153);
                String date = tabRow.getString(152);
                if (!TextUtils.isEmpty(url)) {
                    history.add(new WatchHistoryEntry(url, title, icon_url, entry_type, reserve4, Long.valueOf(date).longValue()));
                }
            }
        }

    }

    public static boolean hasEntry(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        int i; 
        // A non-empty title decides the lookup and the URL is then ignored, so an entry saved
        // under the same title with another URL still counts.
        if (TextUtils.isEmpty(title))
            i = WatchHistoryStore.findRowByUrl(url);
        else 
            i = WatchHistoryStore.findRowByTitle(title);
        if(i != -1)
            return true;
        else
            return false;
    }

    private static int findRowByTitle(String title)
    {
        return TabQuery.create(34).setColumn(3).whereText(149, 9, title).execute().getIntValue();
    }

    private static int findRowByUrl(String url) {
        return TabQuery.create(34).setColumn(3).whereText(148, 9, url).execute().getIntValue();
    }

    public final void clearHistory() {
        TabCursor cursor = TabQuery.create(34).setColumn(3).whereInt(4, 3, DBBridge.getRootId(34)).execute();

        if (cursor == null || cursor.getCount() <= 0) {
            return;
        }

        // Each row under the root id is deleted one at a time; observers are notified only when at
        // least one row existed.
        for (TabRow tabRow : cursor) {
            int rowId = tabRow.getInt(3);
            TabDataManager.getInstance().deleteItem(34, rowId);
        }
        notifyObservers();
    }

    public final void saveEntry(String url, String title, String icon_url, int entry_type, int session_id) {
        // Nothing is written or notified unless session_id is above 90000.
        if (session_id > 90000) {
            int rowId;
            if (TextUtils.isEmpty(title)) 
                rowId = findRowByUrl(url);
            else
                rowId = findRowByTitle(title);
            if (-1 == rowId) { // insert to database
                rowId = TabDataManager.getInstance().createDefaultItem(34);
                // When no row can be created, the column writes are skipped but observers are
                // still notified.
                if (-1 != rowId) {
                    TabDataManager.getInstance().updateItemString(34,
                            148, url, rowId);
                    TabDataManager.getInstance().updateItemString(34,
                            149, title, rowId);
                    TabDataManager.getInstance().updateItemString(34,
                            150, icon_url, rowId);
                    TabDataManager.getInstance().updateItemInt(34,
                            151, entry_type, rowId);
                    TabDataManager.getInstance().updateItemInt(34,
                            153, session_id, rowId);
                    TabDataManager.getInstance().updateItemString(34,
                            152, Long.toString(System.currentTimeMillis()), rowId);
                }
                notifyObservers();
            }
            else {
                // An existing row keeps its URL, title and icon URL; only the entry type, session
                // id and save time change.
                TabDataManager.getInstance().updateItemInt(34, 151, entry_type, rowId);
                TabDataManager.getInstance().updateItemInt(34, 153, session_id, rowId);
                TabDataManager.getInstance().updateItemString(34, 152, Long.toString(System.currentTimeMillis()), rowId);
                notifyObservers();
            }
        }
    }

    public final void addObserver(Refreshable observer) {
        this.observers.add(observer);
    }

    /**
     * Calls refresh on each observer in the order they were added.
     */
    private void notifyObservers() {
        int count = this.observers.size();
        for (int i = 0; i < count; ++i) {
            this.observers.get(i).refresh();
        }
    }

    static WatchHistoryStore instance = null;
}
