/*
 * Removes rows of table 49 and reports each pass to registered DataSetObservers. getInstance
 * builds the single store once and registers a HistoryStoreCallback, which can later unregister
 * those observers or drop the instance. removeItems scans the rows under the table's root that
 * match days. For each row whose id has no rows beneath it, findEarliestId climbs through parents
 * that hold a single item. Only the ids it returns are deleted, followed by one save and one
 * notification.
 */
package com.ucweb.model;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.ucweb.bridge.DBBridge;
import com.ucweb.core.LifecycleDispatcher;

import java.util.ArrayList;
import java.util.List;

public final class HistoryStore3 {
    static HistoryStore3 instance;
    DataSetObservable observable = new DataSetObservable();

    public static HistoryStore3 getInstance() {
        if (instance == null) {
            instance = new HistoryStore3();
            LifecycleDispatcher.addCallback(new HistoryStoreCallback());
        }
        return instance;
    }

    public final void registerObserver(DataSetObserver observer) {
        this.observable.registerObserver(observer);
    }

    public final void unregisterObserver(DataSetObserver observer) {
        this.observable.unregisterObserver(observer);
    }

    public final void removeItems(int days) {
        // Ids are gathered during the scan and deleted only afterwards, so every emptiness check
        // runs before any row is removed.
        List<Integer> deleteIds = new ArrayList<>();
        for (TabRow row : TabQuery.create(49).whereInt(5, 3, DBBridge.getRootId(49)).whereInt(58, 3, days).execute()) {
            int dayId = row.getInt(3);
            // only entries that no longer hold any items are removed
            boolean isEmpty = TabQuery.create(49).whereInt(4, 3, dayId).execute().getCount() == 0;
            if (isEmpty) {
                deleteIds.add(Integer.valueOf(findEarliestId(dayId)));
            }
        }
        for (Integer daysAgoId : deleteIds) {
            int cond2 = daysAgoId.intValue();
            TabDataManager.getInstance().deleteItem(49, cond2);
        }
        // Saving and notifying happen once per call, even when no id was collected.
        TabDataManager.getInstance().save(49);
        this.observable.notifyChanged();
    }

    // Walks up from startId while each parent holds exactly one item and returns the highest id reached.
    private static int findEarliestId(int startId) {
        boolean isExist = true;
        int earliest = -1;
        int rootId = DBBridge.getRootId(49);
        // An id not above the root id gives -1 without any query.
        if (startId > rootId) {
            earliest = startId;
            // Example: start 10, whose parent 7 holds one item, and 7's parent 4 holds two. The
            // loop records 10, moves to 7, records 7, stops and returns 7. Reaching the root ends
            // the loop whatever the root's count.
            while (isExist && startId != rootId) {
                int parenId = TabQuery.create(49).setColumn(4).whereInt(3, 3, startId).execute().getIntValue();
                isExist = 1 == TabDataManager.getInstance().getItemCount(49, parenId);
                earliest = startId;
                startId = parenId;
            }
        }
        return earliest;
    }
}
