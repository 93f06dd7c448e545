/*
 * Loads news topics and catalog pages from local tab tables into two in-memory lists held by a
 * lazily created singleton. It also passes settings reads and writes to action 8 of ActionService.
 * loadPages fills topics from table 8 and pages from table 7, and joins each page to a detail row
 * and two time-window flag records in table 9. Every ActionService call is gated by
 * prepareAction(8), and attributes are set before requestSync so the request carries them.
 */
package com.ucweb.service;

import android.text.TextUtils;

import com.ucweb.bridge.DBBridge;
import com.ucweb.controller.RecordTable;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabDataManager;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.sysinfo.PlatformInfoManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NewsPageLoader {
    private static final String TAG = NewsPageLoader.class.getSimpleName();

    /**
     * loadPages clears and refills these lists in place, and the getters return them directly, so
     * callers see later reloads.
     */
    private ArrayList<ThumbnailInfo> topics = new ArrayList<ThumbnailInfo>();
    private ArrayList<CatalogAdapter> pages = new ArrayList<CatalogAdapter>();

    static NewsPageLoader instance;
    public static NewsPageLoader getInstance() {
        if (instance == null) {
            instance = new NewsPageLoader();
            // Registers a callback that nulls instance, so a later getInstance builds a fresh
            // loader.
            LifecycleDispatcher.addCallback(new NewsPageLoaderResetTask());
        }
        return instance;
    }

    private NewsPageLoader() {
    }

    public final boolean loadPages() {
        boolean succeeded = true;

        // When the feature reports disabled, flags are reset and tables 7, 9 and 8 are reloaded
        // before they are queried.
        if (!isEnabled()) {
            resetFlags();
            clearStoredData();
        }

        TabCursor cursor = TabQuery.create(8).whereInt(4,
                3, DBBridge.getRootId(8)).execute();
        // Topics are cleared only when rows exist. On an empty result the old list stays and the
        // method reports failure.
        if (cursor.getCount() > 0) {
            topics.clear();
            int index = 0;
            for (TabRow row : cursor) {
                // The counter is raised before the check, so rows 1 to 12 are kept and the 13th
                // ends the loop.
                ++index;
                if (index > 12) {
                    break;
                }
                ThumbnailInfo info = new ThumbnailInfo();
                info.key = row.getString(67);
                info.name = row.getString(70);
                info.imageKey = row.getString(68);
                topics.add(info);
            }
        } else {
            succeeded = false;
        }

        cursor = TabQuery.create(7).whereInt(4,
                3, DBBridge.getRootId(7)).whereText(
                61, 13, "show_col").execute();
        // Pages follow the same rule: an empty result keeps the old page list and makes the result
        // false.
        if (cursor.getCount() <= 0) {
            succeeded = false;
        } else {
            pages.clear();
            boolean hdsp = PlatformInfoManager.getInstance().isEnabled(
                    69);
            // Only pages whose key starts with the prefix chosen by platform flag 69 are kept, and
            // only if their detail row exists.
            String prefix = hdsp ? "hdl_nlp_" : "hds_nlp_";
            for (TabRow row : cursor) {
                CatalogAdapter page = new CatalogAdapter();
                page.key = row.getString(62);
                page.label = row.getString(63);
                if (page.key.startsWith(prefix)) {
                    if (!loadPageInfo(page)) {
                        continue; /* ignore present page */
                    } else {
                        pages.add(page);
                    }
                }
            }
        }

        // Sync request 239 is sent only when both queries returned rows.
        if (succeeded && ActionService.prepareAction(8)) {
            ActionService.requestSync(8, 239);
        }
        return succeeded;
    }

    /**
     * Fills the page from the first table-9 row that matches its key. It then loads the pflag and
     * sflag records under that row's parent id, column 3. It returns true once the detail row
     * exists, even if a flag record is missing; that TimeWindowValue is then left as constructed.
     */
    private boolean loadPageInfo(CatalogAdapter page) {
        boolean succeeded = false;

        TabCursor cursor = TabQuery.create(9).setMode(30)
                .whereInt(4, 3, DBBridge.getRootId(9))
                .whereText(72, 9, page.key).execute();
        if (cursor.getCount() > 0)
        {
            TabRow row = cursor.getRow(0);
            page.name = row.getString(73);
            page.imageUrl = row.getString(74);
            page.category = row.getString(77);
            page.description = row.getString(79);
            page.extra = row.getString(75);

            int parent = row.getInt(3);
            page.pflag = new TimeWindowValue();
            page.sflag = new TimeWindowValue();
            loadFlagRecord(parent, "pflag", page.pflag);
            loadFlagRecord(parent, "sflag", page.sflag);
            succeeded = true;
        }

        return succeeded;
    }

    /**
     * Copies the value and the parsed start and end times from the first table-9 row under the
     * parent with the given name, and reports whether such a row was found.
     */
    private static boolean loadFlagRecord(int parent, String name, TimeWindowValue value) {
        boolean succeeded = false;
        TabCursor cursor = TabQuery.create(9).setMode(31)
                .whereInt(4, 3, parent)
                .whereText(80, 9, name).execute();
        if (cursor.getCount() > 0) {
            TabRow row = cursor.getRow(0);
            value.value = row.getString(81);
            value.startTime = parseTime(row.getString(82));
            value.endTime = parseTime(row.getString(83));
            succeeded = true;
        }
        return succeeded;
    }

    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static long parseTime(String timeString) {
        // -1 marks a time that is empty or does not match the year-month-day hour:minute:second
        // pattern.
        long time = -1;
        if (!TextUtils.isEmpty(timeString)) {
            try {
                Date date = DATE_FORMAT.parse(timeString);
                time = date.getTime();
            } catch (ParseException unused) {
            }
        }
        return time;
    }

    public static void clearStoredData() {
        TabDataManager.getInstance().reload(7);
        TabDataManager.getInstance().reload(9);
        TabDataManager.getInstance().reload(8);
    }

    public static void resetFlags() {
        if (ActionService.prepareAction(8)) {
            ActionService.requestSync(8, 241);
        }
    }

    /**
     * Indexes at or past the end of the list are ignored. Otherwise the index and page key are
     * sent as attributes 277 and 278 with request 233.
     */
    public final void selectPage(int index) {
        if (index < pages.size()) {
            CatalogAdapter page = pages.get(index);
            if (ActionService.prepareAction(8)) {
                ActionService.setIntAttribute(8,
                        277, index);
                ActionService.setStringAttribute(8,
                        278, page.key);
                ActionService.requestSync(8, 233);
            }
        }
    }

    /**
     * Sends the key as attribute 279 with request 236 and returns column 209 of the reply. Returns
     * null if the action cannot be prepared or no record comes back.
     */
    public static String getStringValue(String key) {
        if (ActionService.prepareAction(8)) {
            ActionService.setStringAttribute(8,
                    279, key);
            RecordTable record = ActionService.requestSync(8,
                    236);
            if (record != null) {
                return record.getString(209);
            }
        }
        return null;
    }

    /**
     * True only when column 211 of the reply to request 234 equals 1. Any failure gives false.
     */
    public static boolean getBooleanValue(String key) {
        if (ActionService.prepareAction(8)) {
            ActionService.setStringAttribute(8,
                    278, key);
            RecordTable record = ActionService.requestSync(8,
                    234);
            if (record != null) {
                return 1 == ((Integer) record.getInt2(
                        211)).intValue();
            }
        }
        return false;
    }

    /**
     * True only when request 240 answers 1 in column 210.
     */
    public static boolean isEnabled() {
        if (ActionService.prepareAction(8)) {
            RecordTable record = ActionService.requestSync(8,
                    240);
            if (record != null) {
                return 1 == ((Integer) record.getInt2(
                        210)).intValue();
            }
        }
        return false;
    }

    public final ArrayList<ThumbnailInfo> getTopics() {
        return topics;
    }

    public final ArrayList<CatalogAdapter> getPages() {
        return pages;
    }
}
