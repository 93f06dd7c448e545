/*
 * Turns the rows of table 50 into PresetUrlSource entries with favicons. The constructor loads the
 * table and caches a cursor over all its rows. buildEntries reads only that cached cursor, so new
 * data shows up only after refresh reloads the table and requeries. The singleton registers an
 * IconEntryResetTask so the lifecycle dispatcher can drop it.
 */
package com.ucweb.model;

import android.graphics.Bitmap;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.source.PresetUrlSource;
import com.ucweb.model.source.Source;
import com.ucweb.service.FaviconLoader;

import java.util.ArrayList;
import java.util.Iterator;

public final class IconEntryManager {
    static IconEntryManager instance = null;
    private TabCursor entries = null;

    private IconEntryManager() {
        TabDataManager.getInstance().load(50);
        loadEntries();
    }

    public static IconEntryManager getInstance() {
        if (instance == null) {
            instance = new IconEntryManager();
            LifecycleDispatcher.addCallback(new IconEntryResetTask());
        }
        return instance;
    }

    public final ArrayList<Source> buildEntries() {
        ArrayList<Source> sourceList = null;
        // Returns null, not an empty list, when no cursor is held; an empty cursor gives an empty
        // list.
        if (!(this.entries == null)) {
            sourceList = new ArrayList<>();
            Iterator<TabRow> it = this.entries.iterator();
            while (it.hasNext()) {
                TabRow row = it.next();
                String url = row.getString(187);
                String title = row.getString(186);
                String iconPath = row.getString(188);
                Bitmap favicon = FaviconLoader.getInstance().getFavicon(iconPath, 3);
                sourceList.add(new PresetUrlSource(url, title, favicon));
            }
        }
        return sourceList;
    }

    public final void loadEntries() {
        this.entries = TabQuery.create(50).execute();
    }

    public final void refresh() {
        TabDataManager.getInstance().reload(50);
        loadEntries();
    }
}
