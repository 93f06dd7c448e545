/*
 * Loads search engine groups from table 14, tracks which group is current, and builds search URLs
 * from the chosen engine's template. loadGroups fills groups at construction and on reset, and it
 * ends with at least one group by adding a default web group when the table yields none. Within
 * this class an engine's title field holds its URL template, and its url field holds the name that
 * getDefaultTitle returns and that selectedEngineId is matched against. Observers registered with
 * addObserver are refreshed on reset, on a change of current group and after setDefaultEngine.
 */
package com.ucweb.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.source.SourceInfo;
import com.ucweb.sysinfo2.SystemInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class SearchEngineManager {
    static SearchEngineManager instance = null;
    /**
     * Package-visible so SearchEngineResetTask can clear it.
     */
    final ArrayList<Refreshable> observers = new ArrayList();
    /**
     * Index into groups of the current group; reset sets it back to 0.
     */
    private int currentIndex = 0;
    private ArrayList<SearchEngineGroup> groups = new ArrayList();

    private SearchEngineManager() {
        loadGroups();
    }

    public static SearchEngineManager getInstance() {
        if (instance == null) {
            LifecycleDispatcher.addCallback(new SearchEngineResetTask());
            instance = new SearchEngineManager();
        }
        return instance;
    }

    public final void reset(MessageHandler callback) {
        this.currentIndex = 0;
        loadGroups();
        // The callback receives message 851 after the reload and before observers refresh; it must
        // not be null.
        callback.handleMessage(851, null, null);
        notifyObservers();
    }

    public final void setCurrentIndex(int type) {
        // Observers are refreshed only when the index changes. The value is not checked against
        // the group count, and getCurrentGroupType indexes groups with it.
        if (type != this.currentIndex) {
            this.currentIndex = type;
            notifyObservers();
        }
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    private void loadGroups() {
        this.groups.clear();
        // Every row of the table is tried as a group. Its engines are the rows whose column 4
        // equals its id from column 3, and a row with no such children is left out.
        Iterator<TabRow> it = TabQuery.create(14).execute().iterator();
        while (it.hasNext()) {
            TabRow gitem = it.next();
            SearchEngineGroup group = new SearchEngineGroup();
            group.id = gitem.getString(50);
            group.type = gitem.getString(53);
            group.name = gitem.getString(54);
            group.selectedEngineId = gitem.getString(55);
            int gid = gitem.getInt(3);
            TabCursor sitems = TabQuery.create(14).whereInt(4, 3, gid).execute();
            if (sitems.getCount() != 0) {
                ArrayList<SourceInfo> engines = new ArrayList<>(sitems.getCount());
                Iterator<TabRow> it2 = sitems.iterator();
                while (it2.hasNext()) {
                    TabRow sitem = it2.next();
                    SourceInfo source = new SourceInfo();
                    source.url = sitem.getString(54);
                    source.title = sitem.getString(51);
                    source.bitmap = decodeIcon(sitem.getBlob());
                    engines.add(source);
                }
                group.engines = engines;
                this.groups.add(group);
            }
        }
        // no configured engines: fall back to the built-in default web engine
        if (this.groups.size() == 0) {
            SearchEngineGroup group2 = new SearchEngineGroup();
            group2.id = "";
            group2.type = "web";
            SystemInfo sinfo = SystemInfo.getInstance();
            SourceInfo source2 = new SourceInfo();
            // The default name goes into url and the default URL template into title, matching how
            // the rest of the class reads these fields.
            source2.url = sinfo.getString("default_searchengine_title");
            source2.title = sinfo.getString("default_searchengine_url");
            // The icon string is Base64-decoded with flags 0 (Base64.DEFAULT) before bitmap
            // decoding.
            source2.bitmap = decodeIcon(Base64.decode(sinfo.getString("default_searchengine_icon"), 0));
            ArrayList<SourceInfo> engines2 = new ArrayList<>();
            engines2.add(source2);
            group2.engines = engines2;
            this.groups.add(group2);
        }
    }

    private static Bitmap decodeIcon(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // BitmapFactory returns null when the bytes are not an image it can decode, so bitmap may
        // be null.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public final SearchEngineConfig getConfig() {
        SearchEngineConfig config = new SearchEngineConfig();
        // The config shares this list rather than a copy, so a later loadGroups clears and refills
        // what callers hold.
        config.groups = this.groups;
        return config;
    }

    public final String buildSearchUrl(int gid, int eid, String query) {
        String url = SystemInfo.getInstance().getString("default_searchengine_url");
        // Falls back step by step. An out-of-range gid becomes 0, and an out-of-range eid becomes
        // the group's default engine, then 0. For example, gid 5 with two groups uses group 0, and
        // eid -1 then uses getDefaultEngineIndex(0). With no groups or no engines, the SystemInfo
        // default URL is used.
        if (!(this.groups == null || this.groups.size() <= 0)) {
            if (gid < 0 || gid >= this.groups.size()) {
                gid = 0;
            }
            SearchEngineGroup group = this.groups.get(gid);
            if (!(group.engines == null || group.engines.size() <= 0)) {
                if (eid < 0 || eid >= group.engines.size()) {
                    eid = getDefaultEngineIndex(gid);
                }
                if (eid < 0 || eid >= group.engines.size()) {
                    eid = 0;
                }
                url = group.engines.get(eid).title;
            }
        }
        return buildUrl(url, query);
    }

    private static String buildUrl(String url, String query) {
        // A template containing %s has the encoded query formatted in; otherwise the query is
        // appended. For example, query "a b" encodes to a+b, so both "q=%s" and "q=" give "q=a+b".
        int mcount = url.indexOf("%s");
        String key = URLEncoder.encode(query);
        if (mcount >= 0) {
            try {
                url = String.format(url, key);
            } catch (Exception e) {
                return url;
            }
        } else {
            url = url + key;
        }
        return url;
    }

    public final void addObserver(Refreshable observer) {
        this.observers.add(observer);
    }

    private void notifyObservers() {
        int count = this.observers.size();
        for (int i = 0; i < count; i++) {
            this.observers.get(i).refresh();
        }
    }

    public final int getDefaultEngineIndex(int gid) {
        // gid must be a valid group index. An empty selection, a null engine list or no engine
        // whose url equals the selection all give 0.
        String selectedUrl = this.groups.get(gid).selectedEngineId;
        if (TextUtils.isEmpty(selectedUrl)) {
            return 0;
        }
        ArrayList<SourceInfo> engines = this.groups.get(gid).engines;
        if (engines != null) {
            Iterator<SourceInfo> it = engines.iterator();
            while (it.hasNext()) {
                SourceInfo source = it.next();
                if (source.url.equals(selectedUrl)) {
                    return engines.indexOf(source);
                }
            }
        }
        return 0;
    }

    public final void setDefaultEngine(int gid, int index) {
        // gid and index must be valid. The selection changes in memory first and is then written
        // to column 55 of the first row whose column 50 equals the group id.
        String newEngineUrl = this.groups.get(gid).engines.get(index).url;
        this.groups.get(gid).selectedEngineId = newEngineUrl;
        SearchEngineGroup model = this.groups.get(gid);
        Iterator<TabRow> it = TabQuery.create(14).execute().iterator();
        while (it.hasNext()) {
            TabRow gitem = it.next();
            String rowGroupId = gitem.getString(50);
            // The fallback group's id is empty, so its choice stays in memory only and is not
            // written to the table.
            if (!TextUtils.isEmpty(rowGroupId) && rowGroupId.equals(model.id)) {
                int id = gitem.getInt(3);
                TabDataManager.getInstance().updateItemString(14, 55, model.selectedEngineId, id);
                break;
            }
        }
        // The table is saved and observers are refreshed even when no row matched.
        TabDataManager.getInstance().save(14);
        notifyObservers();
    }

    public final String getDefaultTitle() {
        int index = getDefaultEngineIndex(0);
        ArrayList<SourceInfo> engines = this.groups.get(0).engines;
        // Reads group 0. An empty engine list falls back to the SystemInfo default title;
        // otherwise it returns the default engine's url field.
        return (engines == null || engines.isEmpty()) ? SystemInfo.getInstance().getString("default_searchengine_title") : engines.get(index).url;
    }

    public final String getCurrentGroupType() {
        if (this.groups == null || this.groups.size() == 0) {
            return null;
        }
        return this.groups.get(this.currentIndex).type;
    }

    public final SearchType getCurrentSearchType() {
        String type = getCurrentGroupType();
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        // Lowercasing with Locale.ENGLISH keeps the match independent of the device locale. Types
        // other than the four listed give null.
        String lowerType = type.toLowerCase(Locale.ENGLISH);
        if ("video".equals(lowerType)) {
            return SearchType.VIDEO;
        }
        if ("web".equals(lowerType)) {
            return SearchType.WEB;
        }
        if ("image".equals(lowerType)) {
            return SearchType.IMAGE;
        }
        if ("news".equals(lowerType)) {
            return SearchType.NEWS;
        }
        return null;
    }

    public final int indexOfGroupType(String type) {
        int index = 0;
        if (TextUtils.isEmpty(type) || this.groups == null) {
            return 0;
        }
        // Only the argument is lowercased, so stored types must already be lowercase to match. No
        // match, an empty type or null groups all give 0, the same as the first group.
        String lowerType = type.toLowerCase(Locale.ENGLISH);
        while (index < this.groups.size()) {
            String groupType = this.groups.get(index).type;
            if (groupType != null && groupType.equals(lowerType)) {
                return index;
            }
            index++;
        }
        return 0;
    }
}
