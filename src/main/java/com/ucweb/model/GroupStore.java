/*
 * Keeps the groups stored in table 12 and tells registered DataSetObservers when they change. Each
 * table row pairs a group id (column 121) with an entry id (column 122). getGroups joins every row
 * with the titles and button options that PageActionRegistry loads for those ids. addGroup and
 * removeGroup edit the table through TabDataManager, save it, then call notifyChanged. The
 * singleton registers a GroupStoreResetTask on creation so the lifecycle dispatcher can drop it
 * and its observers.
 */
package com.ucweb.model;

import android.database.DataSetObservable;
import android.util.SparseArray;

import com.ucweb.bridge.DBBridge;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.source.ButtonOption;
import com.ucweb.model.source.SourceGroup;
import com.ucweb.sysinfo2.SystemInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupStore extends DataSetObservable {
    static GroupStore instance = null;

    private GroupStore() {
    }

    public static GroupStore getInstance() {
        if (instance == null) {
            instance = new GroupStore();
            // Registered once per new instance. The task nulls this field, so the next call builds
            // a fresh store and registers a new task.
            LifecycleDispatcher.addCallback(new GroupStoreResetTask());
        }
        return instance;
    }

    public static List<SourceGroup> getGroups() {
        List<SourceGroup> groupList = new ArrayList<>();
        TabCursor cursor = TabQuery.create(12).execute();
        if (cursor.getCount() > 0) {
            Iterator<TabRow> it = cursor.iterator();
            while (it.hasNext()) {
                TabRow row = it.next();
                int groupId = row.getInt(121);
                int entryId = row.getInt(122);
                SparseArray<ButtonOption> entries = PageActionRegistry.getInstance().loadEntries(entryId);
                SparseArray<String> titles = PageActionRegistry.getInstance().loadTitles(groupId);
                // An empty title or entry set ends the scan: groups built from earlier rows are
                // returned and later rows are not read.
                if (titles.size() == 0 || entries.size() == 0) {
                    return groupList;
                }
                SourceGroup group = new SourceGroup(groupId);
                // Sources follow the order of the title keys, which a SparseArray holds in
                // ascending order.
                for (int i = 0; i < titles.size(); i++) {
                    int type = titles.keyAt(i);
                    // fall back to the first entry when no entry exists for this type
                    ButtonOption source = entries.get(type) == null ? entries.valueAt(0) : entries.get(type);
                    source.setTitle(titles.valueAt(i));
                    group.addSource(source);
                }
                groupList.add(group);
            }
        }
        return groupList;
    }

    public static boolean hasGroup(int groupId) {
        List<SourceGroup> groupList = getGroups();
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).getId() == groupId) {
                return true;
            }
        }
        return false;
    }

    public final boolean addGroup(int groupId, int buttonEntryId) {
        // The cap comes from SystemInfo. With a cap of 8 and 8 groups already built, the call
        // returns false before touching the table.
        int count = SystemInfo.getInstance().getInt("quick_max_item_count");
        if (getGroups().size() >= count) {
            return false;
        }
        int id = TabDataManager.getInstance().createItem(12, DBBridge.getRootId(12));
        // A failed create (-1) or either failed column write returns false without saving or
        // notifying observers.
        if (id == -1 || !TabDataManager.getInstance().updateItemInt(12, 121, groupId, id) || !TabDataManager.getInstance().updateItemInt(12, 122, buttonEntryId, id)) {
            return false;
        }
        saveChanges();
        notifyChanged();
        return true;
    }

    public final boolean removeGroup(int groupId) {
        boolean removeSuccess = false;
        // Only the first matching row is deleted, by its row id from column 3. Saving and
        // notifying happen whenever a row matched, even if the delete failed.
        TabCursor cursor = TabQuery.create(12).whereInt(121, 3, groupId).execute();
        if (cursor.getCount() > 0) {
            int ItemId = cursor.getRow(0).getInt(3);
            removeSuccess = TabDataManager.getInstance().deleteItem(12, ItemId);
            saveChanges();
            notifyChanged();
        }
        return removeSuccess;
    }

    private static void saveChanges() {
        TabDataManager.getInstance().save(12);
    }
}
