/*
 * Stores saved items in table 35 and notifies DataSetObservers after each write. saveItem fills a
 * new default row column by column. removeItem finds a row by the url kept in column 272 and
 * deletes it. Both then call notifyChanged on the internal observable. The constructor loads the
 * table, and the singleton registers a SavedItemResetTask so the lifecycle dispatcher can drop it.
 */
package com.ucweb.model;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.source.VideoThumb;

import java.util.ArrayList;
import java.util.Iterator;

public final class SavedItemManager {
    static SavedItemManager instance = null;
    private DataSetObservable observable = new DataSetObservable();

    private SavedItemManager() {
        TabDataManager.getInstance().load(35);
    }

    public static SavedItemManager getInstance() {
        if (instance == null) {
            instance = new SavedItemManager();
            LifecycleDispatcher.addCallback(new SavedItemResetTask());
        }
        return instance;
    }

    public final void removeItem(String url) {
        // A result of -1 from indexOfItem means no row holds this url, so nothing is deleted and
        // observers are not notified.
        int id = indexOfItem(url);
        if (id != -1) {
            TabDataManager.getInstance().deleteItem(35, id);
            notifyDataChanged();
        }
    }

    public final void removeItems(ArrayList<String> urls) {
        // Observers are notified once per removed url, not once for the whole batch.
        Iterator<String> it = urls.iterator();
        while (it.hasNext()) {
            removeItem(it.next());
        }
    }

    public static int indexOfItem(String url) {
        // Returns the row id (column 3) of the row whose column 272 matches url; callers treat -1
        // as no match.
        return TabQuery.create(35).setColumn(3).whereText(272, 9, url).execute().getIntValue();
    }

    public static TabCursor loadAll() {
        // Rows come back with addFilter applied to column 274, which saveItem fills with the
        // timestamp as text.
        return TabQuery.create(35).addFilter(274, 6).execute();
    }

    public final void saveItem(VideoThumb videoThumb) {
        int id = TabDataManager.getInstance().createDefaultItem(35);
        TabDataManager.getInstance().updateItemString(35, 270, videoThumb.getName(), id);
        TabDataManager.getInstance().updateItemString(35, 273, videoThumb.getHost2(), id);
        // Column 275 is written as an empty string for every new item.
        TabDataManager.getInstance().updateItemString(35, 275, "", id);
        TabDataManager.getInstance().updateItemString(35, 274, String.valueOf(videoThumb.getTimestamp()), id);
        TabDataManager.getInstance().updateItemString(35, 272, videoThumb.getUrl(), id);
        TabDataManager.getInstance().updateItemString(35, 271, videoThumb.getPath(), id);
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        if (this.observable != null) {
            this.observable.notifyChanged();
        }
    }

    public final void registerObserver(DataSetObserver observer) {
        this.observable.registerObserver(observer);
    }

    public final void unregisterObserver(DataSetObserver observer) {
        this.observable.unregisterObserver(observer);
    }
}
