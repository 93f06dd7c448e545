/*
 * Caches a cursor over the rows of query 63 and offers position-based reads plus add, remove and
 * clear. Each modifier writes through TabDataManager and then calls refresh, which re-runs the
 * query, notifies the listeners list and saves, so the cache follows storage after every change.
 * Reads guard positions with isInvalidIndex and return an empty string when out of range. The
 * singleton is built lazily and registers no lifecycle callback.
 */
package com.ucweb.tv.collection;

import android.text.TextUtils;

import com.ucweb.bridge.DBBridge;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;

import java.util.ArrayList;

/**
 * 网页收藏管理器
 *
 * 内部保存一份缓存的副本
 * 修改数据接口将会即时更新内部缓存数据
 */
public final class WebCollectionManager {

    private static WebCollectionManager instance = null;

    private TabCursor items = null;

    static public WebCollectionManager getInstance() {
        if (instance == null) {
            instance = new WebCollectionManager();
        }
        return instance;
    }

    /** 数据改变监听器，通知观察者有数据更新 */
    private final ArrayList<Refreshable> listeners = new ArrayList<Refreshable>();
    /** 数据发生改变时刷新 */
    private void refresh() {
        // The cursor is swapped before listeners run, so they read the new data.
        items = TabQuery.create(63).execute();

        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            listeners.get(i).refresh();
        }
        TabDataManager.getInstance().save(63);
    };

    /** 返回数据条数 */
    public final int getCount() { return items.getCount(); }
    ///////////////////////////////////////////////////////////////////
    //                            Getters
    ///////////////////////////////////////////////////////////////////
    public final String getItemTitle(int position) {
        return isInvalidIndex(position) ? "" : items.getRow(position).getString(335);
    }

    public final String getItemUrl(int position) {
        return isInvalidIndex(position) ? "" : items.getRow(position).getString(334);
    }

    ///////////////////////////////////////////////////////////////////
    //                           Modifiers
    ///////////////////////////////////////////////////////////////////
    /**
     * 清空网页收藏夹
     * @return true:成功 false:失败
     */
    public final boolean clear() {
        // Deletes from the root id that DBBridge supplies; refresh runs whether or not the
        // deletion succeeded.
        boolean result = TabDataManager.getInstance().deleteItem(63, DBBridge.getRootId(63));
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
            // Key 3 of the cached row is the id handed to deleteItem.
            result = TabDataManager.getInstance().deleteItem(63, items.getRow(position).getInt(3));
            refresh();
        }
        return result;
    }

    // ////////////////////////////////////////////////////////////////////////////
    /**
     * 新增条目
     * @param title 标题
     * @param url 链接地址
     *
     * @return -1 错误(标题为空)；1 已经存在；0 成功
     */
    public final int addItem(final String title, final String url) {
        int result;

        // Duplicates are detected by title only: adding a second entry with the same title but
        // another URL returns 1 and writes nothing.
        if(TextUtils.isEmpty(title)) {
            result = -1;
        } else if(containsTitle(title)) {
            result = 1;
        } else {
            // A default row is created first, then its two strings are filled in by id; refresh
            // runs only after both writes, so this manager's listeners are called once, with both
            // values set.
            int newId = TabDataManager.getInstance().createDefaultItem(63);
            TabDataManager.getInstance().updateItemString(63, 335, title, newId);
            TabDataManager.getInstance().updateItemString(63, 334, url, newId);
            refresh();
            result = 0;
        }

        return result;
    }

    public final boolean containsTitle(final String title) {
        boolean result = false;

        if (!TextUtils.isEmpty(title)) {
            // Compares against the cached cursor, so it reflects storage as of the last refresh.
            for (TabRow c : items) {
                if (title.equals(c.getString(335))) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 检查指定索引的条目是否无效
     * @param position 索引
     * @return 无效返回true，否则返回false
     */
    private boolean isInvalidIndex(final int position) {
        // With 4 rows, positions 0 to 3 pass; any other position, and every position when the
        // cursor is empty, is invalid.
        return position < 0 || 0 == items.getCount() || position >= items.getCount();
    }

    private WebCollectionManager() {
        // The constructor runs the first query, so getCount works right after getInstance.
        items  = TabQuery.create(63).execute();
    }
}
