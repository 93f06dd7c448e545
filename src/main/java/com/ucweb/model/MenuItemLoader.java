/*
 * Builds ListItems from table 27, where a parent row is found by its key text and its children by
 * column 4. The constructor loads the table and reads web_core_type once, so that flag stays fixed
 * for the singleton's life.
 */
package com.ucweb.model;

import com.ucweb.model.source.ListItem;
import com.ucweb.sysinfo2.SystemInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class MenuItemLoader {
    private static MenuItemLoader instance = null;
    private boolean isWebCoreType2;

    private MenuItemLoader() {
        TabDataManager.getInstance().load(27);
        this.isWebCoreType2 = SystemInfo.getInstance().getInt("web_core_type") == 2;
    }

    public static MenuItemLoader getInstance() {
        if (instance == null) {
            instance = new MenuItemLoader();
        }
        return instance;
    }

    public final ArrayList<ListItem> loadItems(String index) {
        ArrayList<ListItem> ret = new ArrayList<>();
        // Looks up the id (column 3) of the row whose column 117 matches index. A result of -1
        // means no match and yields an empty list.
        int rootId = TabQuery.create(27).setColumn(3).whereText(117, 9, index).execute().getIntValue();
        if (-1 != rootId) {
            Iterator<TabRow> it = TabQuery.create(27).whereInt(4, 3, rootId).execute().iterator();
            while (it.hasNext()) {
                TabRow item = it.next();
                String key = item.getString(117);
                // the desktop-request entry is only offered for web core type 2
                if (this.isWebCoreType2 || !"request_desktop".equalsIgnoreCase(key)) {
                    // Each item takes text from column 118, its key, and two ints from columns 119
                    // and 58.
                    ret.add(new ListItem(item.getString(118), key, item.getInt(119), item.getInt(58)));
                }
            }
        }
        return ret;
    }
}
