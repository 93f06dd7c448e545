/*
 * Reads every row of table 58 into SiteItem objects, keeping the title, URL, icon URL and type.
 * loadSites is static and needs no instance. getInstance registers a SiteListStoreReset, which
 * clears the shared instance so the next call creates it and registers again.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleDispatcher;

import java.util.ArrayList;

public final class SiteListStore {
    private SiteListStore() {}
    
    public static SiteListStore getInstance() {
        if (instance == null) {
            LifecycleDispatcher.addCallback(new SiteListStoreReset());
            instance = new SiteListStore();
        }
        
        return instance;
    }

    public static ArrayList<SiteItem> loadSites() {
        ArrayList<SiteItem> siteList = new ArrayList<SiteItem>();
        TabCursor cursor = TabQuery.create(58).execute();
        for (TabRow tabRow : cursor) {
            SiteItem siteItem = new SiteItem();
            siteItem.title = tabRow.getString(231);
            siteItem.url = tabRow.getString(232);
            siteItem.iconUrl = tabRow.getString(233);
            siteItem.type = tabRow.getInt(234);
            siteList.add(siteItem);
        }

        return siteList;
    }
    
    static SiteListStore instance = null;
}
