/*
 * Holds a cursor over the pages stored under one parent row of table 36 and exposes them by index,
 * along with their total size and a thumbnail crop helper. loadPages must run before getPageCount,
 * getPage or getTotalSize see any rows; until then they report zero or null. Observers added with
 * addObserver are refreshed in order whenever a caller invokes notifyObservers. The singleton
 * registers a PageStoreResetTask so the lifecycle dispatcher can drop it.
 */
package com.ucweb.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ucweb.bridge.DBBridge;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class PageStore {
    /**
     * Thumbnail limits in pixels, computed once at class load through ScreenUtil's scaling.
     */
    public static final int thumbnailHeight = ScreenUtil.scaleToPixels(102.0f);
    public static final int thumbnailWidth = ScreenUtil.scaleToPixels(156.5f);
    static PageStore instance;
    private final ArrayList<Refreshable> observers = new ArrayList();
    private TabCursor pages = null;

    public static PageStore getInstance() {
        if (instance == null) {
            instance = new PageStore();
            LifecycleDispatcher.addCallback(new PageStoreResetTask());
        }
        return instance;
    }

    public static Bitmap cropThumbnail(Bitmap bitmap) {
        Bitmap newBitmap = null;
        if (bitmap != null) {
            try {
                int newWidth = Math.min(bitmap.getWidth(), thumbnailWidth);
                int newHeight = Math.min(bitmap.getHeight(), thumbnailHeight);
                // Crops from the top-left corner. For example, with limits of 156 by 102, a 400 by
                // 80 bitmap becomes 156 by 80, while one already within the limits is returned as
                // is.
                if (!(bitmap.getWidth() == newWidth && bitmap.getHeight() == newHeight)) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, newWidth, newHeight);
                }
                newBitmap = bitmap;
            } catch (Exception e) {
                newBitmap = null;
            }
        }
        return newBitmap;
    }

    public final void addObserver(Refreshable observer) {
        this.observers.add(observer);
    }

    public final void notifyObservers() {
        int count = this.observers.size();
        for (int i = 0; i < count; i++) {
            this.observers.get(i).refresh();
        }
    }

    public final void loadPages() {
        // Finds the child of the table root whose column 324 is 0. Its id then becomes the parent
        // whose rows are loaded, with addFilter applied on column 325.
        int rowId = TabQuery.create(36).setColumn(3).whereInt(4, 3, DBBridge.getRootId(36)).whereInt(324, 3, 0).execute().getIntValue();
        // When no such row exists, pages keeps whatever cursor it held before.
        if (-1 != rowId) {
            this.pages = TabQuery.create(36).whereInt(4, 3, rowId).addFilter(325, 6).execute();
        }
    }

    public final int getPageCount() {
        return this.pages == null ? 0 : this.pages.getCount();
    }

    public final PageInfo getPage(int index) {
        PageInfo pageInfo = null;
        if (index >= 0 && index < getPageCount()) {
            TabRow tabRow = this.pages.getRow(index);
            String title = tabRow.getString(327);
            String url = tabRow.getString(328);
            int size = tabRow.getInt(326);
            String path = tabRow.getString(325);
            int rowId = tabRow.getInt(3);
            // Rows missing a title, url or path give null, so callers must handle null even for an
            // index in range.
            if (!(TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || TextUtils.isEmpty(path))) {
                pageInfo = new PageInfo(title, url, path, size, rowId);
            }
        }
        return pageInfo;
    }

    public final long getTotalSize() {
        long size = 0;
        if (!(this.pages == null || this.pages.getCount() <= 0)) {
            Iterator<TabRow> it = this.pages.iterator();
            while (it.hasNext()) {
                int length = it.next().getInt(326);
                // Only positive sizes count. The sum is kept as a long so many large pages cannot
                // overflow an int.
                if (length > 0) {
                    size += (long) length;
                }
            }
        }
        return size;
    }
}
