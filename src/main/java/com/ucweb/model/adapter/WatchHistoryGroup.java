/*
 * Holds one day bucket of watch history; the adapter fills its entries newest first, and the type
 * picks the title key. Types 0, 1 and 2 map to "today", "yesterday" and "earlier", and any other
 * value is stored as 0.
 */
package com.ucweb.model.adapter;

import com.ucweb.model.ResourceManager;

import java.util.ArrayList;
import java.util.List;

public final class WatchHistoryGroup {
    final WatchHistoryListAdapter owner;

    public final List<WatchHistoryEntry> entries;
    
    private int type;
    private String titleKey;
    
    public WatchHistoryGroup(WatchHistoryListAdapter aDapter, int typeValue) {
        this.owner = aDapter;
        entries = new ArrayList<WatchHistoryEntry>();
        type = typeValue;
        switch (type) {
        case 0:
            titleKey = "today";
            break;
            
        case 1:
            titleKey = "yesterday";
            break;
            
        case 2:
            titleKey = "earlier";
            break;
        
        default:
            type = 0;
            titleKey = "today";
            break;
        }
    }
 
    public final String getTitle() {
        ResourceManager rm = ResourceManager.getInstance();
        // The key doubles as fallback text when no localized string exists for it.
        return rm.getString(titleKey, titleKey);
    }
    
    public final int getType() {
        return type;
    }
}
