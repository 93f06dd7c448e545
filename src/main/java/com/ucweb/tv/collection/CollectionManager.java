/*
 * Keeps an in-memory cursor over the rows of query 64 and lets the UI read, flag and delete them
 * by list position. getInstance builds the singleton lazily and registers a CollectionClearTask so
 * lifecycle teardown can discard it. Every modifier writes through TabDataManager and then calls
 * refresh, which re-runs the query, notifies the registered Refreshable listeners in order and
 * saves. The position-based getters share isInvalidIndex and return -1 or an empty string instead
 * of reading the cursor when the position is out of range.
 */
package com.ucweb.tv.collection;

import com.ucweb.bridge.DBBridge;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;

import java.util.ArrayList;

public final class CollectionManager {

    /** 收藏夹数据的缓存，数据修改后刷新 */
    private TabCursor items = null;

    /**
     * Package-visible so CollectionClearTask can reset it to null; the next getInstance call then
     * re-queries and registers another clear task.
     */
    static CollectionManager instance = null;
    public static CollectionManager getInstance() {
        if (instance == null) {
            instance = new CollectionManager();
            LifecycleDispatcher.addCallback(new CollectionClearTask());
        }
        return instance;
    }

    /** 数据改变监听器，通知观察者有数据更新 */
    final ArrayList<Refreshable> listeners = new ArrayList<Refreshable>();

    private CollectionManager() {
        items  = TabQuery.create(64).execute();
    }

    /** 添加监听者到队列*/
    public final void addListener(Refreshable r) { listeners.add(r); }

   /** 数据发生改变时刷新 */
    public final void refresh() {
        // The cursor is replaced before listeners run, so a listener that calls getCount or a
        // getter sees the new rows.
        items  = TabQuery.create(64).execute();

        // The count is read once, so a listener added during the loop is not called in this pass.
        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            listeners.get(i).refresh();
        }
        TabDataManager.getInstance().save(64);
    }

    /** 返回数据条数 */
    public final int getCount() { return items.getCount(); }


    // ///////////////////////////////////////////////////////////////////
    //                           Modifiers
    // ///////////////////////////////////////////////////////////////////
    /**
     * 清空收藏夹
     *
     * @return true:成功 false:失败
     */
    public final boolean clear() {
        // Deletes starting from the root id that DBBridge returns, and refreshes even when the
        // deletion fails so the cache matches storage.
        boolean result = TabDataManager.getInstance().deleteItem(64, DBBridge.getRootId(64));
        refresh();
        return result;
    }

    // ////////////////////////////////////////////////////////////////////////////
    /**
     * 删除指定条目
     * @param position 指定的item
     * @return true:成功 false:失败
     */
    public final boolean remove(final int position) {
        boolean result = !isInvalidIndex(position);
        if(result) {
            // The int at key 3 of the row is passed to deleteItem as the item id; the position
            // only means something against the current cursor, which refresh then replaces.
            result = TabDataManager.getInstance().deleteItem(64, items.getRow(position).getInt(3));
            refresh();
        }
        return result;
    }

    /**
     * Writes 1 to key 343 of the row at the position and returns false without touching storage
     * when the position is out of range; the video click listener uses this to reset a flag of 2.
     */
    public final boolean setItemFlag(final int position) {
        boolean result = !isInvalidIndex(position);
        if (result) {
            result = TabDataManager.getInstance().updateItemInt(64, 343, 1, items.getRow(position).getInt(3));
            refresh();
        }
        return result;
    }

    // ///////////////////////////////////////////////////////////////////
    //                            Getters
    // ///////////////////////////////////////////////////////////////////
    public final int getItemFlag(int position) {
        // Returns -1 for an invalid position, so callers can tell it apart from stored flag
        // values.
        return isInvalidIndex(position) ? -1 : items.getRow(position).getInt(343);
    }

    public final String getItemUrl(int position) {
        return isInvalidIndex(position) ? "" : items.getRow(position).getString(340);
    }

    public final String getItemTitle(int position) {
        return isInvalidIndex(position) ? "" : items.getRow(position).getString(341);
    }

    public final String getItemThumbnail(int position) {
        return isInvalidIndex(position) ? "" : items.getRow(position).getString(339);
    }

    /** 存在该 id 的条目时返回该条目的位置，否则返回 -1 */
    public final int findItemIndexById(final int id) {
        // Linear scan comparing key 338 of each row: if the second row holds id 7,
        // findItemIndexById(7) returns 1. Ids of zero or below return -1 without scanning.
        int retval = -1;
        if(id > 0) {
            int index = 0;
            for (TabRow c : items) {
                if (c.getInt(338) == id) {
                    retval = index;
                    break;
                }
                index++;
            }
        } // otherwise: no such id

        return retval;
    }

    private boolean isInvalidIndex(final int position) {
        // With 3 rows, positions 0 to 2 pass; -1, 3 and every position on an empty cursor are
        // invalid.
        return position < 0 || 0 == items.getCount() || position >= items.getCount();
    }
}
